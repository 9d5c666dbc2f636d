/*
 * Marks a worker as either free or working.
 */
package app.worker;

public enum WorkState {
    FREE,
    WORKING
}
