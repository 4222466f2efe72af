/*
 * Maps AppEntity records to and from a remote app service. Each call sends or fetches a DTO and
 * converts a successful response body into a new AppEntity stamped with the server's update time.
 * That entity is paired with the server id as a string. Failed or empty responses fall back to an
 * empty key with the input entity, except get by key, which throws.
 */
package com.alvirel.dumblauncher.db.sync

import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.network.dto.AppPostRequestDTO
import com.alvirel.dumblauncher.network.dto.AppResponseDTO
import com.alvirel.dumblauncher.network.services.AppService

class AppStrapiRemoter(appService: AppService) : StrapiRemoter<AppEntity, AppResponseDTO, AppService>(
    appService,
    AppResponseDTO::class.java,
    AppEntity::class.java
) {

    /**
     * On success this returns the server id and its copy of the app; otherwise it returns an
     * empty key and the input unchanged.
     */
    override suspend fun add(t: AppEntity): Pair<String, AppEntity> {
        // Builds the same body that toDTO produces, field by field.
        val response =
            service.post(
                AppPostRequestDTO(
                    pkgName = t.pkgName,
                    appName = t.appName,
                    favoured = t.favoured,
                    hidden = t.hidden,
                    badge = t.badge
                )
            )

        if (response.isSuccessful) {
            // A successful status with a null body falls through to the empty-key fallback.
            response.body()?.let {
                val app = convert(it)
                // The numeric server id becomes the string key that update and get(key) later
                // parse back with toLong.
                return it.id.toString() to app
            }

        }
        return Pair("", t)
    }

    /**
     * The timestamp comes from the server's updated_at.
     */
    override fun convert(d: AppResponseDTO): AppEntity {
        // Only these five fields come from the DTO, so a local value of any other AppEntity field
        // is not carried over.
        return AppEntity(
            pkgName = d.pkgName,
            appName = d.appName,
            favoured = d.favoured,
            hidden = d.hidden,
            badge = d.badge
        ).apply {
            timestamp = d.updated_at
        }
    }

    private fun toDTO(t: AppEntity): AppPostRequestDTO {
        return AppPostRequestDTO(
            pkgName = t.pkgName,
            appName = t.appName,
            favoured = t.favoured,
            hidden = t.hidden,
            badge = t.badge
        )
    }

    override suspend fun update(key: String, t: AppEntity): Pair<String, AppEntity> {
        // The key must be a numeric id string; the empty key returned by a failed add makes toLong
        // throw NumberFormatException.
        val k = key.toLong()
        val dto = toDTO(t)
        val response = service.update(id = k, body = dto)
        if (response.isSuccessful) {
            response.body()?.let {
                val app = convert(it)
                return it.id.toString() to app
            }
        }
        return Pair("", t)

    }

    override suspend fun get(t: AppEntity): Pair<String, AppEntity> {
        // Finds the app by t.key passed as the package name, rather than by server id.
        val response = service.findByPkgName(pkgName = t.key)
        if (response.isSuccessful) {
            response.body()?.let {
                val app = convert(it)
                return it.id.toString() to app
            }

        }
        return Pair("", t)
    }

    override suspend fun get(key: String): Pair<String, AppEntity> {
        val k = key.toLong()

        val response = service.get(id = k)
        if (response.isSuccessful) {
            response.body()?.let {
                val app = convert(it)
                return it.id.toString() to app

            }
        }
        // Unlike the other calls, a failed or empty response here ends in an exception instead of
        // an empty-key pair.
        throw RuntimeException()
    }

    override suspend fun delete(t: AppEntity): Void? {
        TODO("Not yet implemented")
    }
}
