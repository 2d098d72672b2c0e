package unnamed

object SentinelValues {

    val UNINITIALIZED = Token("UNINITIALIZED")

    init {
        // This Token is created but not stored, so nothing here can refer to it.
        Token("DONE")
    }

    val NULL_VALUE = Token("NULL")
}
