/*
 * Lists the four fonts FontsProvider knows: query picks one by style, openFile by id, and
 * downloadFont compares size with the local file length and sha256Checksum with the downloaded
 * digest. All leave italic at its default false.
 */
package com.tortario.qanda.design.fonts

/**
 * Both lookups use find, so the first entry wins if an id or style repeats.
 */
val fonts = listOf(
    Font(
        id = 1,
        path = "/font/pretendard_regular.otf",
        style = "regular",
        weight = 400,
        size = 1577404,
        sha256Checksum = "8bcbe0d9cb2d0f929b7f8477a67b1b6d221a3aff9fb964e987c48210a05a2d7c",
    ),
    Font(
        id = 2,
        path = "/font/pretendard_medium.otf",
        style = "medium",
        weight = 500,
        size = 1587368,
        sha256Checksum = "357df8311e78f3970d488f0c06ed15447ec3e2e5afa750bfa09d1e9574f06f28",
    ),
    Font(
        id = 3,
        path = "/font/pretendard_semi_bold.otf",
        style = "semi_bold",
        weight = 600,
        size = 1587748,
        sha256Checksum = "c78dad873637db1ec4294e1534a5c35880c434b1a041844950a4da82ecca8727",
    ),
    Font(
        id = 4,
        path = "/font/pretendard_bold.otf",
        style = "bold",
        weight = 700,
        size = 1581456,
        sha256Checksum = "5723aee38eba20d9a126d0c6d0483e3296199768b270f8c5daeb10caf7a81ed2",
    ),
)
