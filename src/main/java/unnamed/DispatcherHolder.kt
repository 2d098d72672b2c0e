package unnamed

object DispatcherHolder {
    @JvmStatic
    val primary = createDefaultDispatcher()
    @JvmStatic
    val secondary = DefaultScheduler.IO
    @JvmStatic
    val dispatcher: MainCoroutineDispatcher get() = MainDispatcherLoader.dispatcher
}
