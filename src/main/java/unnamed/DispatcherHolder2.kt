package unnamed

/**
 * Readable across the module but only assignable within this file. Starts as null.
 */
var dispatcherHolder: Dispatcher? = null
    private set
