package unnamed

import com.cytevex.android.cytevex.data.model.CytevexFiles

/**
 * Callbacks for choosing a file and for asking to delete the one at position out of count.
 */
interface FileListener {
    fun onFileSelected(file: CytevexFiles)
    fun onFileDelete(file: CytevexFiles, position: Int, count: Int)
}
