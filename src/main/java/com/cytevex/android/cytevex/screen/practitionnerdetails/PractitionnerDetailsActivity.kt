/*
 * Shows the details of one practitioner, read from a Parcelable intent extra: name, skills,
 * location, specialty and product tags, a photo or initials, whether instant encounters are
 * accepted, office contact, and a sentence on appointment channels with a price or price range.
 * All binding happens once in onCreate. If the extra is missing, only the toolbar is set up and an
 * error toast appears. The screen slides up on entry and down on exit. The injected factory builds
 * the view model, whose pause and resume follow the activity lifecycle.
 */
package com.cytevex.android.cytevex.screen.practitionnerdetails

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Product
import com.cytevex.android.cytevex.data.model.Speciality
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import dagger.android.AndroidInjection

import java.text.DecimalFormat

import javax.inject.Inject

import unnamed.Channel
import unnamed.PractitionnerDetailsViewModel
import unnamed.normalize

class PractitionnerDetailsActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PRACTITIONNER_KEY = "KEY_FOR_PRACTITIONNER"
        /**
         * Exposes the private extra name so launching code can store the Practitioner under the
         * same key that onCreate checks with hasExtra and reads back.
         */
        fun getKey(): String {
            return EXTRA_PRACTITIONNER_KEY
        }
    }

    /**
     * Filled by AndroidInjection.inject at the start of onCreate; the viewModels delegate reads it
     * only on first access of viewModel, which happens after injection.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory


    /**
     * Created lazily; the first access is in onResume, so the factory is already injected by then.
     */
    private val viewModel: PractitionnerDetailsViewModel by viewModels { viewModelFactory }

    private lateinit var practitionnerToolbar: Toolbar
    /**
     * These views are assigned only when the intent carries the practitioner; without it they stay
     * uninitialized, and reading them would throw UninitializedPropertyAccessException.
     */
    private lateinit var practitionnerName: TextView
    private lateinit var practitionnerSkill: TextView
    private lateinit var practitionnerAddress: TextView
    private lateinit var picture: RoundedImageView
    private lateinit var initialView: TextView
    private lateinit var skillList: TagFlowLayout
    private lateinit var productList: TagFlowLayout
    private lateinit var noCurrentPatientMessage: TextView
    private lateinit var appointmentType: TextView
    private lateinit var appointmentPrice: TextView
    private lateinit var appointmentSecu: TextView
    private lateinit var cabinetData: TextView
    /**
     * Always two decimals with the default locale's separator, e.g. 2500 cents / 100.0 gives
     * "25.00" (or "25,00" under a French locale).
     */
    private val priceFormat = DecimalFormat("0.00")

    override fun onBackPressed() {
        super.onBackPressed()
        // Mirrors onCreate: on exit the previous screen holds still while this one slides down.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything can
        // touch the viewModel delegate.
        AndroidInjection.inject(this)
        super.onCreate(bundle)
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold)
        setContentView(R.layout.activity_practitionner_details)

        // Context.getColor(Int) needs API 23, hence the guard; light status bar icons suit the
        // light background color set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            window.statusBarColor = getColor(R.color.refonte_background_color)
        }

        practitionnerToolbar = findViewById(R.id.practitionner_toolbar)
        setSupportActionBar(practitionnerToolbar)

        if (intent.hasExtra(EXTRA_PRACTITIONNER_KEY)) {
            practitionnerName = findViewById(R.id.practitionner_name)
            practitionnerSkill = findViewById(R.id.practitionner_skill)
            practitionnerAddress = findViewById(R.id.practitionner_address)
            noCurrentPatientMessage = findViewById(R.id.no_current_patient_message)
            appointmentType = findViewById(R.id.appointment_type)
            appointmentPrice = findViewById(R.id.appointment_price)
            appointmentSecu = findViewById(R.id.appointment_secu)
            cabinetData = findViewById(R.id.cabinet_data)
            initialView = findViewById(R.id.practitioner_initial)


            picture = findViewById(R.id.picture)
            skillList = findViewById(R.id.skill_list)
            productList = findViewById(R.id.product_list)

            // hasExtra only checks that the key is present; if the stored value is null, the
            // non-null assertion throws here.
            val pract = intent.getParcelableExtra<Practitioner>(EXTRA_PRACTITIONNER_KEY)!!
            title = pract.fullName
            practitionnerName.text = pract.fullName
            practitionnerSkill.text = pract.skillList

            practitionnerAddress.text = "${pract.practiceZipcode} ${pract.practiceCity}"


            // An adapter is attached only for a non-null, non-empty list; otherwise the tag layout
            // keeps no adapter and shows nothing. The label reads the captured list by position
            // rather than the nullable item parameter.
            pract.specialties?.takeIf {
                it.isNotEmpty()
            }?.let {
                skillList.adapter = object : TagAdapter<Speciality>(it) {
                    override fun getView(parent: FlowLayout?, position: Int, speciality: Speciality?): View {

                        val flowLayout = layoutInflater.inflate(R.layout.item_practitionner_detail_flow_layout, skillList, false) as LinearLayout
                        val flowLabel = flowLayout.findViewById<TextView>(R.id.flow_item_label)
                        flowLabel.text = it[position].name

                        return flowLayout
                    }

                }
            }

            pract.products?.takeIf {
                it.isNotEmpty()
            }?.let {
                productList.adapter = object : TagAdapter<Product>(it) {
                    override fun getView(parent: FlowLayout?, position: Int, product: Product?): View {
                        val flowLayout = layoutInflater.inflate(R.layout.item_practitionner_detail_flow_layout, productList, false) as LinearLayout
                        val flowLabel = flowLayout.findViewById<TextView>(R.id.flow_item_label)
                        // Unlike specialty names, product names pass through normalize before
                        // display.
                        flowLabel.text = it[position].name.normalize()
                        return flowLayout
                    }

                }
            }

            // A null or empty picture URL shows the initials instead. INVISIBLE rather than GONE
            // keeps the picture's layout space in both states.
            if (pract.picture.isNullOrEmpty()) {
                initialView.visibility = View.VISIBLE
                picture.visibility = View.INVISIBLE

                initialView.text = pract.initial

            } else {
                initialView.visibility = View.INVISIBLE
                picture.visibility = View.VISIBLE

                Glide.with(this).load(pract.picture).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(object : RequestListener<Drawable> {
                    // On a load failure the view falls back to the same initials state as the
                    // no-URL branch; returning false lets Glide continue its default failure
                    // handling on the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        initialView.visibility = View.VISIBLE
                        picture.visibility = View.INVISIBLE

                        initialView.text = pract.initial
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }).into(picture)
            }

            // The "no current patient" message is shown only when instant encounters are off;
            // otherwise it keeps whatever visibility the layout gives it.
            if (!pract.instantEncountersEnabled) {
                noCurrentPatientMessage.visibility = View.VISIBLE
                appointmentSecu.text = getString(R.string.appointment_secu_for_practitionner, "Non")
            } else {
                appointmentSecu.text = getString(R.string.appointment_secu_for_practitionner, "Oui")
            }

            // Builds three blocks: the street address, then zip code and city, then a blank line
            // followed by the phone number.
            val address = pract.practiceAddress + "\n" + pract.practiceZipcode + " " + pract.practiceCity + "\n\n" + pract.practicePhone

            cabinetData.text = address

            pract.products?.takeIf {
                it.isNotEmpty()
            }?.let {
                var type = ""
                var remote = false
                var mof = false
                var home = false
                // Collect the channels offered by the products before building the description
                for (product in it) {

                    if (product.channel == Channel.HOME.str) {
                        home = true
                    } else if (product.channel == Channel.REMOTE.str) {
                        remote = true
                    } else if (product.channel == Channel.MEDICAL_OFFICE.str) {
                        mof = true
                    }
                }

                // Builds the channel phrase in the order video, office, home with French joiners.
                // For example, video+office+home gives " en vidéo, au cabinet et à domicile",
                // office alone gives " au cabinet", video+home gives " en vidéo et à domicile",
                // and no match leaves it empty.
                if (remote) {
                    type += " en vidéo"
                }

                if (mof) {
                    if (type.isEmpty()) {
                        if (home) {
                            type += " au cabinet et à domicile"
                        } else {
                            type += " au cabinet"
                        }
                    } else {
                        if (home) {
                            type += ", au cabinet et à domicile"
                        } else {
                            type += " et au cabinet"
                        }

                    }
                } else if (home) {
                    if (type.isEmpty()) {
                        type += " à domicile"
                    } else {
                        type += " et à domicile"
                    }
                }
                // This uses practiceCity and lowercases the skill with the default locale, while
                // the no-product fallback below uses pract.city and the skill unchanged.
                appointmentType.text = getString(R.string.appointment_type_for_practitionner, pract.fullName, pract.skill.toLowerCase(), pract.practiceCity, type)

                // The list is known to be non-empty here, so maxOf and minOf cannot throw. Prices
                // are in cents: min 3000 and max 5000 give the range "30.00 €" to "50.00 €", and
                // equal values give a single price.
                val price = it.maxOf { it.price }
                val priceMin = it.minOf { it.price }

                if (priceMin != price) {
                    val maxPrice = priceFormat.format(price / 100.0) + " €"
                    val minPrice = priceFormat.format(priceMin / 100.0) + " €"
                    appointmentPrice.text = getString(R.string.appointment_price_for_practitionner, minPrice, maxPrice)
                } else {

                    appointmentPrice.text = priceFormat.format(price / 100.0) + " €"

                }
            } ?: kotlin.run {
                // Reached when products is null or empty; appointmentPrice then keeps its layout
                // text.
                appointmentType.text = getString(R.string.appointment_type_for_practitionner_without_product, pract.fullName, pract.skill, pract.city)
            }
        } else {
            // Without the extra, the detail views are never bound and only this toast tells the
            // user.
            Toast.makeText(this, "Une erreur est survenue, merci de recharger la page", Toast.LENGTH_LONG).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so it also plays the slide-down
            // exit animation.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle pause to the view model.
        viewModel.pause()

    }

    override fun onResume() {
        super.onResume()
        // The first access here creates the view model through the injected factory.
        viewModel.resume()

    }
}
