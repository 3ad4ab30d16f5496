/*
 * Shares local document files through a chooser, turns a File into a Ppt, Excel, Txt, Pdf or Word
 * model, classifies files by extension and requests media scans. Each model conversion goes
 * through getFileInfo, which formats the last-modified time with getDateFormat and splits the
 * absolute path into the full path and the bare name. getDateFormat follows the app locale and the
 * device's 12/24-hour setting. Shared files get their URI from getFileUri, so other apps' access
 * depends on the FileProvider branch on newer platforms.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import com.artifex.sonui.MainApp
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun shareFile(context: Context, path: String) {
    try {
        val file = File(path)
        val intent = Intent(Intent.ACTION_SEND)

        // Set the MIME type for sharing
        if (file.exists()) {
            // The file's own type, so the chooser offers the apps that accept that kind of file.
            intent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file))
            // Add a subject and text to the share intent
            intent.putExtra(
                Intent.EXTRA_SUBJECT, context.getString(R.string.sharing_file)
            )
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.sharing_file))
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_file)))
        }
    } catch (e: Exception){
        val msg = context.getString(R.string.something_went_wrong)
        context.toast(msg)
    }
}

fun File.toPptFile(): Ppt {
    // Unpacks getFileInfo's nested pairs: ((date, size), (path, name)).
    val (pptDateSize, path) = getFileInfo(this)
    val (date, size) = pptDateSize
    val (pptPath, name) = path
    return Ppt(date, size, path = pptPath, name = name)
}

fun File.toExcelFile(): Excel {
    val (excelDateSize, path) = getFileInfo(this)
    val (date, size) = excelDateSize
    val (excelPath, name) = path
    return Excel(date, size, path = excelPath, name = name)
}

fun File.toTxtFile(): Txt {
    val (txtDateSize, path) = getFileInfo(this)
    val (date, size) = txtDateSize
    val (txtPath, name) = path
    return Txt(date, size, path = txtPath, name = name)
}

fun File.toPdfFile(): Pdf {
    val (pdfDateSize, path) = getFileInfo(this)
    val (date, size) = pdfDateSize
    val (pdfPath, name) = path
    return Pdf(date, size, path = pdfPath, name = name)
}

fun File.toWordFile(): Word {
    val (wordDateSize, path) = getFileInfo(this)
    val (date, size) = wordDateSize
    val (wordPath, name) = path
    return Word(date, size, path = wordPath, name = name)
}

fun getFileInfo(file: File): Pair<Pair<String, Long>, Pair<String, String>> {
    val lastModified: Long = file.absoluteFile.lastModified()
    val date = formatDate(getDateFormat(MainApp.getAppInstance()), lastModified)
    val path = file.absolutePath
    // Expects a dot after the last slash: /sdcard/Docs/report.pptx gives the name report, dropping
    // both the folder and the extension.
    val name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))
    return Pair(Pair(date, file.length()), Pair(path, name))
}

fun formatFileSize(context: Context, fileSize: Long): String {
    return Formatter.formatFileSize(context, fileSize)
}

fun formatDate(format: SimpleDateFormat, timeInMilliseconds: Long): String {
    val date = Date(timeInMilliseconds)
    return format.format(date)
}

fun is24HourFormat(context: Context): Boolean {
    return DateFormat.is24HourFormat(context)
}

fun getAppLocale(): Locale? {
    // A per-app language set through AppCompat wins over the system default.
    return if (AppCompatDelegate.getApplicationLocales().isEmpty) {
        Locale.getDefault()
    } else {
        AppCompatDelegate.getApplicationLocales()[0]
    }
}

fun getDateFormat(context: Context): SimpleDateFormat {
    val appLocale = getAppLocale()
    val format24Hour = SimpleDateFormat("EEE, dd MMM yyyy, HH:mm", appLocale)
    val format12Hour = SimpleDateFormat("EEE, dd MMM yyyy, hh:mm aa", appLocale)

    // Picks the 12-hour form unless the device is set to 24-hour, so 14:30 shows as 02:30 PM.
    return when (!is24HourFormat(context)) {
        true -> format12Hour
        false -> format24Hour
    }
}

/**
 * Matching is case-sensitive, so a name ending in .PPTX is not treated as a Ppt file.
 */
fun File.isPptFile(): Boolean {
    return name.endsWith(".ppt") || name.endsWith(".pptx")
}

fun File.isExcelFile(): Boolean {
    return name.endsWith(".xls") || name.endsWith(".xlsx")
}

fun File.isTxtFile(): Boolean {
    return name.endsWith(".txt")
}

fun File.isPdfFile(): Boolean {
    return name.endsWith(".pdf")
}

fun File.isWordFile(): Boolean {
    return name.endsWith(".doc") || name.endsWith(".docx")
}

fun getFileUri(context: Context, file: File): Uri {
    // Below Android N a plain file URI is shared. From N on, a content URI comes from
    // FileProvider, whose authority packageName + ".provider" must match the provider declared for
    // the app and whose paths must cover the file.
    val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        Uri.fromFile(file)
    } else {
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }
    return uri
}

fun scanMediaFile(path: String) {
    // Asks the media scanner to index the path so it appears in media queries; no MIME type or
    // completion callback is given.
    MediaScannerConnection.scanFile(
        MainApp.getAppInstance(),
        arrayOf(path), null, null
    )
}
