/*
 * Hosts a help screen with three tappable rows. One opens another activity in the app, one opens a
 * support web page or falls back to an email composer, and one opens a document by URL.
 * onCreateView inflates the layout, then onViewCreated looks up the rows and sends each click to
 * its own handler. The view model comes lazily from an injected factory.
 */
package com.cytevex.android.cytevex.screen.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.ui.screen.home.fragmentHelp.PharmaciesActivity

import javax.inject.Inject

import unnamed.Injectable
import unnamed.BaseFragment
import unnamed.PharmacySearchViewModel

class HelpFragment() : BaseFragment(), Injectable {

    private lateinit var actionPharmacie: LinearLayout

    private lateinit var actionContactUs: LinearLayout

    private lateinit var actionCGU: LinearLayout

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and scoped to this fragment, so viewModelFactory must already be
     * injected by then.
     */
    val viewModel: PharmacySearchViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit row fields are unset until this runs. Reading them earlier, such as from
        // onCreateView, would throw.
        actionPharmacie = view.findViewById(R.id.action_pharmacies)
        actionContactUs = view.findViewById(R.id.action_support)
        actionCGU = view.findViewById(R.id.action_cgu)

        actionCGU.setOnClickListener { clicked -> onCguClick(clicked) }
        actionPharmacie.setOnClickListener { clicked -> onPharmaciesClick(clicked) }
        actionContactUs.setOnClickListener { clicked -> onContactUsClick(clicked) }
    }

    private fun onCguClick(view: View) {
        openCguPdf()
    }

    private fun onPharmaciesClick(view: View) {
        startActivity(Intent(requireActivity(), PharmaciesActivity::class.java))
    }

    private fun onContactUsClick(view: View) {
        val url = "https://support.examplehealth.example/fr/"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed app can view the page. In that case the
        // email route is tried instead of letting startActivity throw.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@examplehealth.example") // only email apps should handle this
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            // The chooser can still find no app to handle the intent. That exception is caught,
            // and a short toast is shown instead.
            try {
                startActivity(Intent.createChooser(emailIntent, "Envoyer un email à ExampleHealth"))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(requireActivity(), "Nous n'avons pas trouvé de client mail sur votre appareil", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun openCguPdf() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn2.hubspot.net/hubfs/0000000/Elements%20a%20telecharger/Patients_ExampleHealth_Connect%20_%20CGU_Ma%CC%80J040220.pdf")))
    }

    companion object
}
