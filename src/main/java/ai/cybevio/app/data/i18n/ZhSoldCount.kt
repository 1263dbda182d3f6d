package ai.cybevio.app.data.i18n

/** 已售数量，带千位分隔符。 */
internal val ZhSoldCount: (Int) -> String = { count -> "已售 %,d".format(count) }
