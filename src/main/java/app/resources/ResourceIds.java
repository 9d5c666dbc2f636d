/*
 * Holds one mutable static int under the name view_tree_saved_state_registry_owner.
 */
package app.resources;

public abstract class ResourceIds {
    public static int view_tree_saved_state_registry_owner = 2131297202;
}
