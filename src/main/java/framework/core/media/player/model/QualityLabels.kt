package framework.core.media.player.model

/**
 * The names the players show for each quality, from undefined up to full HD; set once for every
 * player.
 */
object QualityLabels {
    private var labels: List<String?> = emptyList()

    @JvmStatic
    fun setLabels(undefined: String?, msd: String?, sd: String?, hd: String?, shd: String?, fhd: String?) {
        labels = listOf(undefined, msd, sd, hd, shd, fhd)
    }
}
