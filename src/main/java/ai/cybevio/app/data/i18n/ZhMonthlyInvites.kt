package ai.cybevio.app.data.i18n

/** 月度邀请文案。 */
internal val ZhMonthlyInvites: (String, Int) -> String = { amt, count -> "本月 $amt · 已邀请 $count 位" }
