// Stand-in for shadowsocks-android's ProfileManager: profiles are kept in memory, not in a
// database, and numbered from 1 in order of creation.
package com.github.shadowsocks.database

object ProfileManager {
    private val profiles = LinkedHashMap<Long, Profile>()

    fun createProfile(profile: Profile): Profile {
        profile.id = profiles.size + 1L
        profiles[profile.id] = profile
        return profile
    }

    internal fun getProfile(id: Long): Profile? = profiles[id]
}
