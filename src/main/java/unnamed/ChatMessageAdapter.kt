/*
 * Displays a chat conversation in which each ChatMessage's type picks the look of its row. Type 1
 * is end-aligned with the send background and white text, type 2 is start-aligned with the receive
 * background, type 3 is a typing indicator with animated dots, and any other type is a centred
 * system message. The messages list is changed only through replaceMessages, addMessage,
 * showTypingIndicator and removeTypingIndicator, each sending a matching RecyclerView
 * notification. All rows share one layout, so bind must reset every alignment, margin, gravity and
 * visibility set for an earlier type.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.eyalbira.loadingdots.LoadingDots
import com.cytevex.android.cytevex.R

class ChatMessageAdapter(val context: Context) :
    RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {
    /**
     * The list is public and mutable, so code that edits it directly must also send the adapter
     * notifications itself.
     */
    val messages: ArrayList<ChatMessage>

    // Définir les marges en dp et convertir en pixels
    private val smallMargin: Int
    /**
     * The margins are pixel values computed once from the construction context's density.
     */
    private val mediumMargin: Int
    private val largeMargin: Int
    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The vals declared above get their values here, so the context's resources must be usable at
     * construction.
     */
    init {
        messages = ArrayList()
        smallMargin = dpToPx(context, 6f)
        mediumMargin = dpToPx(context, 16f)
        largeMargin = dpToPx(context, 50f)
    }

    // Convertir dp en pixels en fonction de la densité d'écran
    fun dpToPx(context: Context, dp: Float): Int {
        // The result is truncated, not rounded: at density 1.5, 6dp gives 9px and 50dp gives 75px,
        // while at density 0.75, 6dp gives 4.5, stored as 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Copies the new list and rebinds every row. A typing entry in the old list is dropped unless
     * newList holds one.
     */
    fun replaceMessages(newList: ArrayList<ChatMessage>) {
        messages.clear()
        messages.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Appends at the end and notifies only that index. If a typing entry is present, the new
     * message lands after it.
     */
    fun addMessage(newMessage: ChatMessage) {
        messages.add(newMessage)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * An existing indicator is removed first, so repeated calls leave a single typing entry at the
     * end. The entry is built with 3 and two empty strings, and the whole list is refreshed.
     */
    fun showTypingIndicator() {
        removeTypingIndicator()
        messages.add(ChatMessage(3, "", ""))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        holder.bind(message)
    }

    fun removeTypingIndicator() {
        // Only the first type-3 entry is removed, and the call does nothing when none exists.
        val indicatorIndex =
            messages.indexOfFirst { it.type == 3 }

        if (indicatorIndex != -1) {
            messages.removeAt(indicatorIndex)
            notifyItemRemoved(indicatorIndex)
        }
    }

    inner class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView
        private val timeText: TextView
        private val rootLayout: LinearLayout
        private val typingLayout: RelativeLayout
        private val dotsView: LoadingDots

        init {
            messageText = itemView.findViewById(R.id.message)
            timeText = itemView.findViewById(R.id.time)
            rootLayout = itemView.findViewById(R.id.rootLayout)
            typingLayout = itemView.findViewById(R.id.typing_layout)
            dotsView = itemView.findViewById(R.id.dot_animation)
        }

        fun bind(message: ChatMessage) {
            // Rules a recycled holder got for another message type are cleared first.
            val rules = rootLayout.layoutParams as RelativeLayout.LayoutParams
            rules.removeRule(RelativeLayout.ALIGN_PARENT_END)
            rules.removeRule(RelativeLayout.ALIGN_PARENT_START)
            rules.removeRule(RelativeLayout.CENTER_IN_PARENT)
            // Text and time are set for every type, including the typing entry, whose views are
            // then hidden.
            timeText.text = message.time
            messageText.text = message.text
            if (message.type == 1) {
                rootLayout.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(context, R.drawable.backgroud_send_message)
                messageText.background = drawable
                val layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                rootLayout.layoutParams = layoutParams
                val messageLayoutParams =
                    messageText.layoutParams as LinearLayout.LayoutParams
                messageLayoutParams.gravity = Gravity.END
                messageText.layoutParams = messageLayoutParams
                // setMargins takes left and right, not start and end. Sent bubbles get 50dp on the
                // left and 16dp on the right, and received bubbles get the reverse.
                setMargins(rootLayout, largeMargin, smallMargin, mediumMargin, smallMargin)
                timeText.gravity = Gravity.END
                messageText.gravity = Gravity.END
                timeText.visibility = View.VISIBLE
                typingLayout.visibility = View.INVISIBLE
                // The dots are stopped for ordinary rows because a recycled holder may last have
                // shown the typing indicator.
                dotsView.stopAnimation()
                messageText.setTextColor(Color.WHITE)
            } else if (message.type == 2) {
                rootLayout.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(context, R.drawable.backgroud_receive_message)
                messageText.background = drawable
                val layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                rootLayout.layoutParams = layoutParams
                val messageLayoutParams =
                    messageText.layoutParams as LinearLayout.LayoutParams
                messageLayoutParams.gravity = Gravity.START
                messageText.layoutParams = messageLayoutParams
                setMargins(rootLayout, mediumMargin, smallMargin, largeMargin, smallMargin)
                timeText.gravity = Gravity.START
                messageText.gravity = Gravity.START
                timeText.visibility = View.VISIBLE
                typingLayout.visibility = View.INVISIBLE
                dotsView.stopAnimation()
                messageText.setTextColor(Color.BLACK)
            } else if (message.type == 3) {
                val drawable = ContextCompat.getDrawable(context, R.drawable.backgroud_receive_message)
                messageText.background = drawable
                val layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                rootLayout.layoutParams = layoutParams
                val messageLayoutParams =
                    messageText.layoutParams as LinearLayout.LayoutParams
                messageLayoutParams.gravity = Gravity.START
                messageText.layoutParams = messageLayoutParams
                setMargins(rootLayout, mediumMargin, smallMargin, largeMargin, smallMargin)
                timeText.gravity = Gravity.START
                messageText.gravity = Gravity.START
                timeText.visibility = View.GONE
                // The other branches set the bubble visible again, which a holder recycled from a
                // typing row needs.
                rootLayout.visibility = View.GONE
                typingLayout.visibility = View.VISIBLE
                dotsView.startAnimation()
                messageText.setTextColor(Color.BLACK)
            } else {
                rootLayout.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(context, R.drawable.backgroud_message_system)
                messageText.background = drawable
                var layoutParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                val messageLayoutParams =
                    messageText.layoutParams as LinearLayout.LayoutParams
                messageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                messageText.layoutParams = messageLayoutParams
                setMargins(rootLayout, mediumMargin, smallMargin, mediumMargin, smallMargin)
                // The same params object was already edited by setMargins, so assigning it here
                // keeps those margins and the centring rule.
                rootLayout.layoutParams = layoutParams
                timeText.gravity = Gravity.CENTER
                messageText.gravity = Gravity.CENTER
                timeText.visibility = View.GONE
                typingLayout.visibility = View.INVISIBLE
                dotsView.stopAnimation()
                messageText.setTextColor(Color.BLACK)
            }
        }

        /**
         * Sets the margins of [v] when its layout params support margins.
         *
         * @param left   Margin for the left side.
         * @param top    Margin for the top side.
         * @param right  Margin for the right side.
         * @param bottom Margin for the bottom side.
         */
        fun setMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
            // RelativeLayout.LayoutParams extends MarginLayoutParams, so rootLayout always passes
            // this check. requestLayout is needed because editing params in place does not trigger
            // a new layout.
            if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(left, top, right, bottom)
                v.requestLayout()
            }
        }
    }
}
