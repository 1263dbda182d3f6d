package ai.cybevio.app.data.i18n

/** 版本号行。 */
internal val ZhVersion: (String) -> String = { v -> "版本 $v" }
