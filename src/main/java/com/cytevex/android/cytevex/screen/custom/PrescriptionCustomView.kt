/*
 * A row view for one Prescription. It shows a numbered title and passes clicks on its order area
 * to the listener, together with the row itself. The caller can then switch that row between a
 * download icon and a progress spinner with showDownloadIcon and showLoader.
 */
package com.cytevex.android.cytevex.screen.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Prescription

class PrescriptionCustomView(context: Context, val customPrescriptionViewListener: PrescriptionClickListener, val prescription: Prescription, val index: Int) : RelativeLayout(context)
{
    private val nameView: TextView
    private val orderButton: RelativeLayout
    private val loader: ProgressBar
    private val downloadIcon: ImageView

    init
    {
        inflate(context, R.layout.custom_prescription_view, this)
        nameView = findViewById(R.id.prescription_name)
        orderButton = findViewById(R.id.action_get_ordonance)
        loader = findViewById(R.id.prescription_loader)
        downloadIcon = findViewById(R.id.dl_img)

        orderButton.setOnClickListener {
            // Inside this lambda, this is the PrescriptionCustomView, so the listener gets the
            // exact row and can call showLoader or showDownloadIcon on it.
            customPrescriptionViewListener.onPrescriptionClick(prescription, this)
        }

        // The index is zero-based; adding 1 makes index 0 show as number 1 in the formatted title.
        nameView.setText(context.getString(R.string.get_ordonnance, index + 1))
    }

    fun showDownloadIcon()
    {
        downloadIcon.visibility = View.VISIBLE
        // Both views swap between VISIBLE and INVISIBLE, so each keeps its space and the row does
        // not reflow.
        loader.visibility = View.INVISIBLE
    }

    fun showLoader()
    {
        downloadIcon.visibility = View.INVISIBLE
        loader.visibility = View.VISIBLE
    }

    public interface PrescriptionClickListener
    {
        public fun onPrescriptionClick(prescription: Prescription, view: PrescriptionCustomView)
    }
}
