package unnamed

/**
 * One chat bubble. type: 1 sent by the patient, 2 received from the practitioner, 3 the typing
 * indicator. time is the displayed time (HH:mm).
 */
data class ChatMessage(val type: Int, val time: String, val text: String)
