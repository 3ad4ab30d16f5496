/*
 * Keeps the view model's per-type file lists current after a file at the given path is created or
 * changed. The file is tested as ppt, pdf, word, excel, then txt, and the first match picks the
 * one list to update. A path that matches none of these changes nothing. Each branch builds a
 * fresh list and assigns it to the state's value instead of editing the old list, so observers
 * receive a new value. A replaced entry keeps its position, while a new entry goes to index 0.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import app.permission.isExcelFile
import app.permission.isPdfFile
import app.permission.isPptFile
import app.permission.isTxtFile
import app.permission.isWordFile
import app.permission.toExcelFile
import app.permission.toPdfFile
import app.permission.toPptFile
import app.permission.toTxtFile
import app.permission.toWordFile
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import java.io.File

// Replaces the entry with the same path in the matching list, or inserts the new file at the top.
fun notifyNewFile(path: String, vm: MainVM) {
    val fileCheck = File(path)
    // File.length() is 0 both for an empty file and for a path that does not exist or cannot be
    // read, so every such path leaves all lists unchanged.
    if(fileCheck.length() == 0L){
        return
    }

    if(fileCheck.isPptFile()){
        // The flag is set when any entry matched. If several entries share the path, each one is
        // replaced with its own fresh conversion and nothing is prepended.
        var isReplace = false
        vm.pptFiles.value =
            buildList<Ppt> {
                vm.pptFiles.value.forEach { ppt ->
                    if(ppt.path == path){
                        add(fileCheck.toPptFile())
                        isReplace = true
                    }
                    else{
                        add(ppt)
                    }
                }
                if(isReplace.not()){
                    // Example: for the list [a, b], an unmatched path gives [new, a, b], and b's
                    // path gives [a, new].
                    add(0, fileCheck.toPptFile())
                }
            }
    }
    else if(fileCheck.isPdfFile()){
        // Same replace-or-prepend steps as the ppt branch, applied to pdfFiles.
        var isReplace = false
        vm.pdfFiles.value =
            buildList<Pdf> {
                vm.pdfFiles.value.forEach { pdf ->
                    if(pdf.path == path){
                        add(fileCheck.toPdfFile())
                        isReplace = true
                    }
                    else{
                        add(pdf)
                    }
                }
                if(isReplace.not()){
                    add(0, fileCheck.toPdfFile())
                }
            }
    }
    else if(fileCheck.isWordFile()){
        // Same steps for wordFiles.
        var isReplace = false
        vm.wordFiles.value =
            buildList<Word> {
                vm.wordFiles.value.forEach { docx ->
                    if(docx.path == path){
                        add(fileCheck.toWordFile())
                        isReplace = true
                    }
                    else{
                        add(docx)
                    }
                }
                if(isReplace.not()){
                    add(0, fileCheck.toWordFile())
                }
            }
    }
    else if(fileCheck.isExcelFile()){
        // Same steps for excelFiles.
        var isReplace = false
        vm.excelFiles.value =
            buildList<Excel> {
                vm.excelFiles.value.forEach { excel ->
                    if(excel.path == path){
                        add(fileCheck.toExcelFile())
                        isReplace = true
                    }
                    else{
                        add(excel)
                    }
                }
                if(isReplace.not()){
                    add(0, fileCheck.toExcelFile())
                }
            }
    }
    else if(fileCheck.isTxtFile()){
        // Same steps for txtFiles, the last type checked.
        var isReplace = false
        vm.txtFiles.value =
            buildList<Txt> {
                vm.txtFiles.value.forEach { txt ->
                    if(txt.path == path){
                        add(fileCheck.toTxtFile())
                        isReplace = true
                    }
                    else{
                        add(txt)
                    }
                }
                if(isReplace.not()){
                    add(0, fileCheck.toTxtFile())
                }
            }
    }

}
