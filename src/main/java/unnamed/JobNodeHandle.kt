package unnamed

/**
 * Base for child handle nodes bound to a job. J is covariant.
 */
internal abstract class JobNodeHandle<out J : Job>(
    job: J
) : ChildHandleNode<J>(job)
