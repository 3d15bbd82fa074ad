package request

/** Common parameters of every weather request. */
object RequestParams {
    /** Drops the entries without a value and adds the request time in seconds. */
    fun prepare(params: HashMap<String, String>) {
        params.entries.removeAll { it.value.isNullOrBlank() }
        params["ts"] = (System.currentTimeMillis() / 1000).toString()
    }
}
