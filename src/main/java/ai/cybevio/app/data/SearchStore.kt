package ai.cybevio.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Search memory: recent searches (capped at 8, newest first, de-duplicated
 * case-insensitively) plus a fixed trending list. Kept in memory only.
 */
object SearchStore {
    val recent = mutableStateListOf(
        "AI speakers under $300", "Anchora Pulse", "wireless mic", "AR glasses",
    )

    val trending = listOf(
        "Anchora Pulse", "OptiGlass v2", "Pico Cluster", "Brewbot 2",
        "Lumina Clip", "Chordwave Mini", "smart lamps", "edge LLM",
    )

    /**
     * " anchora pulse " replaces "Anchora Pulse" at the front, so the newest spelling wins. Blank
     * input is ignored.
     */
    fun add(q: String) {
        val s = q.trim()
        if (s.isEmpty()) return
        recent.removeAll { it.equals(s, ignoreCase = true) }
        recent.add(0, s)
        // Each call inserts one entry, so at most one drops.
        while (recent.size > 8) recent.removeAt(recent.lastIndex)
    }

    fun clear() = recent.clear()
}
