/*
 * Loads an icon from the classpath resource at the model's path, or null if it is missing. The
 * extension gets its own JVM name to avoid a signature clash.
 */
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon
import javax.swing.ImageIcon

fun fromModel(model: IconModel): Icon? = IconModel::class.java.getResource(model.path)?.let(::ImageIcon)

@JvmName("iconFromModel")
fun IconModel.fromModel() = fromModel(this)
