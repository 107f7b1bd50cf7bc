package utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Content URIs for the app's own files, through the FileProvider the manifest declares. */
object FileUtils {
    /**
     * The authority must equal the one the manifest's provider declares, and the file must lie
     * under a path it shares. Otherwise getUriForFile throws IllegalArgumentException.
     */
    fun getUri(file: File, context: Context): Uri =
        FileProvider.getUriForFile(context, "com.evmerel.imagevoicetranslator.provider", file)
}
