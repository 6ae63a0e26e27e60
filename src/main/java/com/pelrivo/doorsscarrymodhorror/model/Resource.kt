package com.pelrivo.doorsscarrymodhorror.model

/** A resource as the server sends it. */
data class Resource(val id: Int, val name: String, val image: String, val type: String, val rewarded: Boolean) {
    /** The stored row's properties; a new row starts locked. */
    fun toProperties() = RawResourceDto(id, name, image, type, rewarded)
}

/** A stored resource row. */
data class RawResourceDto(
    val id: Int,
    val name: String,
    val image: String,
    val type: String,
    val rewarded: Boolean,
    val unlocked: Boolean = false,
)

/** The resource types, one tab each; the server names them in lower case. */
enum class ResourceType { Maps, Skins, Textures }
