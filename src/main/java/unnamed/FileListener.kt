package unnamed

import com.cytevex.android.cytevex.data.model.CytevexFiles

/**
 * Callbacks for choosing a file and reporting its progress as position out of count.
 */
interface FileListener {
    fun onFileSelected(file: CytevexFiles)
    fun onFileProgress(file: CytevexFiles, position: Int, count: Int)
}
