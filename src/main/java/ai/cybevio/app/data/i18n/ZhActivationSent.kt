package ai.cybevio.app.data.i18n

/** Replace `{email}`. */
internal val ZhActivationSent: (String) -> String = { email ->
    "我们已向 $email 发送了一封激活邮件。请点击邮件里的链接完成激活，激活后即可登录。"
}
