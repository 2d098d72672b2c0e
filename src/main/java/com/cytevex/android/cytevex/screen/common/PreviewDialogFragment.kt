package com.cytevex.android.cytevex.screen.common

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytevex.android.cytevex.R
import java.io.File
import java.io.IOException

/**
 * Full-screen preview of a document: an image, or every page of a PDF. An image missing from the
 * cache is loaded from its download URL with the bearer token. The share button sends the cached
 * file through the app's FileProvider. The downloaded documents (prescription, report, care sheet)
 * pass their title and DocumentType; shared files pass neither.
 */
class PreviewDialogFragment : DialogFragment() {

    enum class DocumentType(val titleRes: Int) {
        ORDO(R.string.document_type_ordo),
        RAPPORT(R.string.document_type_rapport),
        FSE(R.string.document_type_fse)
    }

    companion object {
        private const val ARG_FILE = "preview_file"
        private const val ARG_IS_IMAGE = "preview_is_image"
        private const val ARG_DOWNLOAD_URL = "preview_download_url"
        private const val ARG_TOKEN = "preview_token"
        private const val ARG_TITLE = "preview_title"
        private const val ARG_TYPE = "preview_type"

        fun newInstance(file: File, isImage: Boolean, downloadUrl: String?, token: String?,
                        title: String? = null, documentType: DocumentType? = null): PreviewDialogFragment {
            return PreviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FILE, file.absolutePath)
                    putBoolean(ARG_IS_IMAGE, isImage)
                    putString(ARG_DOWNLOAD_URL, downloadUrl)
                    putString(ARG_TOKEN, token)
                    putString(ARG_TITLE, title)
                    putString(ARG_TYPE, documentType?.name)
                }
            }
        }
    }

    private val file: File
        get() = File(requireArguments().getString(ARG_FILE)!!)

    private val isImage: Boolean
        get() = requireArguments().getBoolean(ARG_IS_IMAGE)

    private val documentType: DocumentType?
        get() = requireArguments().getString(ARG_TYPE)?.let { DocumentType.valueOf(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PreviewDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_preview_document, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.preview_title)
        val pages = view.findViewById<LinearLayout>(R.id.preview_pages)
        val error = view.findViewById<TextView>(R.id.preview_error)

        title.text = requireArguments().getString(ARG_TITLE)?.takeIf { it.isNotBlank() }
            ?: documentType?.let { getString(it.titleRes) }
            ?: file.name
        view.findViewById<View>(R.id.preview_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.preview_share).setOnClickListener { shareFile() }

        val shown = if (isImage || isImageName(file.name)) showImage(pages) else showPdf(pages)
        error.visibility = if (shown) View.GONE else View.VISIBLE
    }

    private fun isImageName(name: String): Boolean {
        val lower = name.lowercase()
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
    }

    private fun newPageView(pages: LinearLayout): ImageView {
        val imageView = ImageView(requireContext())
        imageView.adjustViewBounds = true
        imageView.setBackgroundColor(Color.WHITE)
        pages.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return imageView
    }

    private fun showImage(pages: LinearLayout): Boolean {
        val imageView = newPageView(pages)
        if (file.exists()) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return false
            imageView.setImageBitmap(bitmap)
            return true
        }
        val url = requireArguments().getString(ARG_DOWNLOAD_URL)
        if (url.isNullOrEmpty()) return false
        val headers = LazyHeaders.Builder()
            .addHeader("Authorization", "Bearer " + (requireArguments().getString(ARG_TOKEN) ?: ""))
            .build()
        Glide.with(this).load(GlideUrl(url, headers)).into(imageView)
        return true
    }

    private fun showPdf(pages: LinearLayout): Boolean {
        if (!file.exists()) return false
        return try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    val width = resources.displayMetrics.widthPixels
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val height = width * page.height / page.width
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            newPageView(pages).setImageBitmap(bitmap)
                        }
                    }
                }
            }
            true
        } catch (e: IOException) {
            false
        } catch (e: SecurityException) {
            false
        }
    }

    private fun shareFile() {
        if (!file.exists()) return
        val context = requireContext()
        val uri = FileProvider.getUriForFile(context, context.packageName + getString(R.string.file_provider_name), file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (isImage || isImageName(file.name)) "image/*" else "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.preview_share)))
    }
}
