package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric has no native PDF writer: pages draw on a bitmap and writeTo writes blank pages of their size. */
@Implements(PdfDocument::class)
class PdfDocumentShadow {
    private val pages = mutableListOf<PdfDocument.PageInfo>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page =
        PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }
            .newInstance(Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)), info)

    @Implementation
    fun finishPage(page: PdfDocument.Page) { pages += page.info }

    @Implementation
    fun writeTo(out: OutputStream) {
        val objs = listOf("<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}]/Count ${pages.size}>>") +
            pages.map { "<</Type/Page/Parent 2 0 R/MediaBox[0 0 ${it.pageWidth} ${it.pageHeight}]>>" }
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<</Size ${objs.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
        out.write(pdf.toString().toByteArray())
    }

    @Implementation
    fun close() {}
}
