package ai.cybevio.app.data.i18n

/** 评价数，带千位分隔符。 */
internal val ZhReviewCount: (Int) -> String = { count -> "%,d 条评价".format(count) }
