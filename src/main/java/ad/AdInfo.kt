package ad

/** The ad platforms a splash or video ad can come from. */
enum class AdInfo {
    CSJ,
    CSJMORE,
    GDT,
    KS,
    HW
}
