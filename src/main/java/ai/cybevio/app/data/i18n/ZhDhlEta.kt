package ai.cybevio.app.data.i18n

/** 「DHL 国际免邮 · 预计 {eta} 送达 · 关税已含」 */
internal val ZhDhlEta: (String) -> String = { eta -> "DHL 国际免邮 · 预计 $eta 送达 · 关税已含" }
