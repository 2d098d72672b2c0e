/*
 * RecyclerView adapter for files that are uploading or already shared. Images are previewed
 * through Glide and PDFs as a thumbnail of their first page. The owner edits the list through the
 * prepend, replace and remove methods, and each sends the matching RecyclerView notification. Rows
 * still uploading show a progress bar and take no taps. Finished rows report a tap, and for files
 * that have a patient a delete request, to the FileListener.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.CytevexFiles
import java.io.File

class UploadPictureAdapter(
    val context: Context,
    val filesDeleteCallback: FileListener
) :
    RecyclerView.Adapter<UploadPictureAdapter.PictureViewHolder>() {

    /**
     * Backing list in display order; index 0 is the top row, which is where prependFile puts new
     * files.
     */
    private val cytevexFilesList: ArrayList<CytevexFiles> = arrayListOf()

    fun prependFile(newFile: CytevexFiles) {
        cytevexFilesList.add(0, newFile)
        notifyItemInserted(0)
    }

    /**
     * Swaps the whole list; notifyDataSetChanged rebinds every row without item animations.
     */
    fun replaceFiles(newList: List<CytevexFiles>) {
        cytevexFilesList.clear()
        cytevexFilesList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    fun removeFileAt(index: Int) {
        cytevexFilesList.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int {
        return cytevexFilesList.size
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val cytevexFile = cytevexFilesList[position]
        holder.bind(cytevexFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_consultation_upload_picture, parent, false)

        return PictureViewHolder(itemView)
    }

    /**
     * Throws on an empty list.
     */
    fun removeFirstFile() {
        cytevexFilesList.removeAt(0)
        notifyItemRemoved(0)
    }

    //replace the file at position 0 with newFile
    fun replaceFirstFile(newFile: CytevexFiles) {
        // On an empty list nothing is removed, and newFile is inserted as the only item.
        val replacing = cytevexFilesList.isNotEmpty()
        if (replacing) {
            cytevexFilesList.removeAt(0)
        }
        //add newFile to the first position
        cytevexFilesList.add(0, newFile)
        // A replacement keeps the item count, so the row is reported as changed. On an empty list
        // the count grew by one, so an insert is reported.
        if (replacing) notifyItemChanged(0) else notifyItemInserted(0)
    }

    inner class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val deleteButton = itemView.findViewById<ImageView>(R.id.action_delete_picture)
        private val pictureView = itemView.findViewById<ImageView>(R.id.picture)
        private val uploadProgress = itemView.findViewById<ProgressBar>(R.id.upload_progress)
        private val pictureLayout = itemView.findViewById<RelativeLayout>(R.id.picture_layout)

        fun bind(cytevexFiles: CytevexFiles) {
            // While uploading, the row shows a progress bar on a grey background and hides the
            // delete button. A click listener left by a recycled holder is cleared.
            if (cytevexFiles.fileUploadInProgress) {
                itemView.setOnClickListener(null)
                if (cytevexFiles.shareFileResponse.isImageFiles()) {
                    Glide.with(context).load(cytevexFiles.localFileInCache).transform(CenterCrop(), RoundedCorners(10)).into(pictureView)
                } else if (cytevexFiles.shareFileResponse.isPDF()) {
                    //display pdf thumbnail
                    renderPdfThumbnail(cytevexFiles.localFileInCache!!)
                }
                // Invisible rather than gone, so the row keeps its layout while the button is
                // hidden.
                deleteButton.isInvisible = true
                uploadProgress.isVisible = true
                pictureView.setImageDrawable(null)
                pictureLayout.background = ContextCompat.getDrawable(context, R.drawable.background_grey_stoke)
            } else {
                uploadProgress.isVisible = false
                // Visibility and background are reset because this holder may last have shown an
                // uploading row.
                pictureView.isVisible = true
                pictureLayout.background = null
                if (cytevexFiles.shareFileResponse.isImageFiles()) {
                    Glide.with(context).load(cytevexFiles.localFileInCache).transform(CenterCrop(), RoundedCorners(10)).into(pictureView)
                } else if (cytevexFiles.shareFileResponse.isPDF()) {
                    //display pdf thumbnail
                    renderPdfThumbnail(cytevexFiles.localFileInCache!!)
                }
                // Captures this bound file; the next bind replaces the listener.
                itemView.setOnClickListener {
                    filesDeleteCallback.onFileSelected(cytevexFiles)
                }

                // Only files with a patient show the delete button.
                if (cytevexFiles.shareFileResponse.patient != null) {
                    deleteButton.isVisible = true
                    deleteButton.setOnClickListener {
                        // adapterPosition is read at click time, so it reflects inserts and
                        // removals made since binding. The current list size is passed along with
                        // it.
                        filesDeleteCallback.onFileDelete(
                                cytevexFiles,
                                adapterPosition,
                                cytevexFilesList.size
                        )
                    }
                } else {
                    deleteButton.isInvisible = true
                }
            }
        }

        /**
         * Shows the first page of a PDF. It falls back to the PDF icon when the file cannot be
         * opened or rendered.
         */
        fun renderPdfThumbnail(file: File) {
            var fileDescriptor: ParcelFileDescriptor?
            try {
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Exception) {
                pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_picto_pdffile))
                fileDescriptor = null
            }
            try {
                // If opening failed, the descriptor is null, so !! throws and the catch below sets
                // the icon again.
                val pdfRenderer = PdfRenderer(fileDescriptor!!)
                val pdfPage = pdfRenderer.openPage(0)
                // The bitmap is sized from the page's width and height as PdfRenderer reports
                // them. For example, a 595 by 842 page gives a 595x842 ARGB_8888 bitmap of about 2
                // MB at 4 bytes per pixel.
                val bitmap = Bitmap.createBitmap(pdfPage.width, pdfPage.height, Bitmap.Config.ARGB_8888)
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pictureView.setImageBitmap(bitmap)
                // The page is closed before its renderer, and the renderer before its descriptor.
                pdfPage.close()
                pdfRenderer.close()
                fileDescriptor.close()
            } catch (e: Exception) {
                pictureView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_picto_pdffile))
            }
        }
    }
}
