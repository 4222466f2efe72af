/*
 * Lists wallpapers page by page and saves a chosen one as a local file that becomes the wallpaper
 * override. load sends paging data from WallpaperRepo into list. apply downloads the image from
 * resources.host plus its URL, fits it to the display and writes it as WEBP under
 * filesDir/wallpapers, named by the image hash. The two loadLocalBitmap methods read that same
 * file back, so they return an image only after apply has written it.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.alvirel.dumblauncher.app
import com.alvirel.dumblauncher.ensure
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class WallpaperViewModel(
    val resources: Resources
) : ViewModel() {
    private val repo = WallpaperRepo(resources)
    private val _list = MutableLiveData<PagingData<WallpaperResponseDTO>>()
    val list: LiveData<PagingData<WallpaperResponseDTO>> = _list

    /**
     * Errors from the flow are printed and end collection; postValue lets values arrive from a
     * coroutine off the main thread.
     */
    suspend fun load() {
        repo.getWallpapers().catch {
            it.printStackTrace()
        }.collect {
            _list.postValue(it)
        }
    }

    suspend fun apply(dto: WallpaperResponseDTO) {
        withContext(Dispatchers.IO) {
            try {
                val wallpaperFile = wallpaperFileOf(dto)
                // A file already on disk is reused, so each hash is downloaded once; the
                // preference below is still set.
                if (!wallpaperFile.exists()) {
                    getLogger().d("${resources.host}${dto.image.url}")
                    // Picasso's get() blocks, hence Dispatchers.IO; centerCrop with onlyScaleDown
                    // shrinks larger images to cover the screen but never enlarges smaller ones.
                    val bitmap = Picasso.with(app).load(Uri.parse("${resources.host}${dto.image.url}"))
                        .resize(
                            app.resources.displayMetrics.widthPixels,
                            app.resources.displayMetrics.heightPixels
                        )
                        .onlyScaleDown()
                        .centerCrop()
                        .get()
                    FileOutputStream(wallpaperFile).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 85, out)
                    }
                }

                Preferences.WALLPAPER_OVERRIDE.setObject(dto)
            } catch (e: Exception) {
                // Any failure is logged, and a failure before the preference write leaves that
                // preference unchanged.
                getLogger().log(Log.ERROR, e)
            }
        }
    }

    suspend fun loadLocalBitmap(dto: WallpaperResponseDTO): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                Picasso.with(app).load(
                    wallpaperFileOf(dto)
                )
                    .resize(
                        app.resources.displayMetrics.widthPixels,
                        app.resources.displayMetrics.heightPixels
                    )
                    .onlyScaleDown()
                    .centerCrop()
                    .get()
            } catch (e: Exception) {
                // Null covers a missing or unreadable cached file.
                return@withContext null
            }
        }
    }

    fun loadLocalBitmapToImageView(dto: WallpaperResponseDTO, iv: ImageView) {
        try {
            // into() loads asynchronously, so this catch only sees errors raised while building
            // the request, such as from wallpaperFileOf.
            Picasso.with(app).load(
                wallpaperFileOf(dto)
            )
                .into(iv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun wallpaperFileOf(dto: WallpaperResponseDTO): File {
        val file = (app.filesDir.absolutePath + "/wallpapers").ensure().let { dir ->
            File(dir, "${dto.image.hash}.webp")
        }
        val basePath = File(app.filesDir.absolutePath + "/wallpapers").canonicalPath
        // Rejects a hash whose path resolves outside the wallpapers folder, e.g. one containing
        // "../".
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("Invalid wallpaper file name")
        }
        return file
    }
}
