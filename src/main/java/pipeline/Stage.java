package pipeline;

/** One stage of the push client's message pipeline. */
public class Stage {
}
