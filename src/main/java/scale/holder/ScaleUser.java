package scale.holder;

/** A value the scale holders keep; nothing in the project fills one in. */
public class ScaleUser {
}
