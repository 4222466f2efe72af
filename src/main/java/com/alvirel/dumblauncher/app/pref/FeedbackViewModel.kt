/*
 * Validates a feedback DTO, sends it through resources.feedbackService and reports success or a
 * message to a callback, with loading true only while the request runs.
 */
package com.alvirel.dumblauncher.app.pref

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.IOException

import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.FeedbackRequestDTO

class FeedbackViewModel(private val resources: Resources) : ViewModel() {
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * Fields are checked in the order topic, content, email, so only the first empty one is
     * reported, and loading stays untouched.
     */
    suspend fun post(dto: FeedbackRequestDTO, callback: (success: Boolean, msg: String) -> Unit) {
        if (dto.topic.isEmpty()) {
            callback(false, "No topic")
            return
        }

        if (dto.content.isEmpty()) {
            callback(false, "No content")
            return
        }

        if (dto.email.isEmpty()) {
            callback(false, "No email")
            return
        }

        _loading.postValue(true)
        // An unreachable server counts as a failed post.
        val response = try { resources.feedbackService.create(dto) } catch (e: IOException) { null }
        // Success needs exactly code 200, so a 201 reply still reports failure.
        if (response != null && response.isSuccessful && response.code() == 200) {
            callback(true, "")
        } else {
            callback(false, "Failed to post feedback")
        }
        _loading.postValue(false)
    }
}
