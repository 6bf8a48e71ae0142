package com.dravalia.videogallery.utils

/** The build's flavour: "national" unless a run sets "bt" or "latest". */
var flavor = "national"

fun isBtFilm() = flavor == "bt"

fun isLatestFilm() = flavor == "latest"

fun isNationalFilm() = flavor == "national"
