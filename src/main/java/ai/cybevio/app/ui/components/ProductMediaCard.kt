/*
 * Shows a product's media and its rich body as two Compose cards. Each card fetches the product
 * detail itself from ProductRepo on the IO dispatcher and draws nothing until a product has
 * arrived; any fetch failure leaves it empty. ProductMediaCard turns the detail into an ordered
 * slide list with buildSlides, shows the selected slide in a square box, and lets a thumbnail row
 * change the selection; video slides open their URL through the platform URI handler instead of
 * playing inline. ProductRichBodyCard walks the rich_body JSON array and passes text-block HTML to
 * parseRichBodyHtml. That function splits the HTML into block segments and sends the inner markup
 * to renderInlineHtml, which decodes entities with decodeEntities, so these helpers are pure
 * string functions with no shared state.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.dto.ProductDetailDto
import ai.cybevio.app.data.repo.ProductRepo
import ai.cybevio.app.ui.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Bilder/Video je Produkt. Lädt das Produkt-Detail selbst, bündelt
 * `image_url` + `video_url` + `media` zu einer Slide-Auswahl mit
 * Thumbnail-Strip (Video-Slides oeffnen ihre URL per Tap) und einer Caption-Zeile.
 * Laden still: bei Fehler bleibt die Karte unsichtbar.
 */
@Composable
fun ProductMediaCard(productId: String, modifier: Modifier = Modifier) {
    val colors = appColors()
    // Both state holders are keyed on productId, so switching products resets them and the effect
    // below fetches again for the new id.
    var product by remember(productId) { mutableStateOf<ProductDetailDto?>(null) }
    var loaded by remember(productId) { mutableStateOf(false) }
    LaunchedEffect(productId) {
        // Every Throwable, including a failed network call, is turned into null, so the card stays
        // empty rather than showing an error.
        product = try {
            withContext(Dispatchers.IO) { ProductRepo.get(productId) }
        } catch (_: Throwable) {
            null
        }
        loaded = true
    }
    // Nothing is drawn while the fetch is pending or after it failed; the card only appears once a
    // non-null product is present.
    val dto = product ?: return
    if (!loaded) return

    // The slide list is recomputed only when a different dto instance arrives, not on every
    // recomposition caused by tapping a thumbnail.
    val slides = remember(dto) { buildSlides(dto) }
    if (slides.isEmpty()) return
    // The selection is keyed on productId, so a new product starts at its first slide.
    var activeIdx by remember(productId) { mutableStateOf(0) }
    // Falls back to the first slide if the stored index is outside the list, which can happen when
    // a new dto yields fewer slides than before.
    val active = slides.getOrNull(activeIdx) ?: slides.first()

    val uriHandler = LocalUriHandler.current
    // Hero slides always carry the product name as alt; media slides fall back to their caption
    // and then to the product name.
    val alt = active.alt ?: active.caption ?: dto.name

    Column(
        modifier = modifier.fillMaxWidth().background(colors.surface),
    ) {
        // Quadratische Box fuer die aktive Slide. Bild wird gecroppt, Video zeigt
        // das Poster + Tap-zum-Abspielen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(Color(0xFF0A0A0A)),
            contentAlignment = Alignment.Center,
        ) {
            // Only the exact kind "video" gets the poster-and-play treatment; every other kind,
            // including unknown ones, is loaded as an image from its url.
            when (active.kind) {
                "video" -> {
                    // Without a poster, a video slide shows only the play button on the dark
                    // background; hero video slides built from video_url never have a poster.
                    if (active.poster != null) {
                        AsyncImage(
                            model = active.poster,
                            contentDescription = alt,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // Only this 72 dp circle is tappable, not the whole square. runCatching keeps
                    // a URI that no app can open from crashing the composition.
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color.Black.copy(alpha = 0.55f))
                            .clickable { runCatching { uriHandler.openUri(active.url) } },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("\u25B6", color = Color.White, fontSize = 28.sp)
                    }
                }
                else -> {
                    AsyncImage(
                        model = active.url,
                        contentDescription = alt,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        // A single slide needs no picker, so the thumbnail row only appears when there are at
        // least two slides.
        if (slides.size > 1) {
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Thumbnails are addressed by position, and a tap only stores that index; the
                // recomposition that follows swaps the large slide and moves the accent border.
                items(slides.size) { idx ->
                    val slide = slides[idx]
                    val isActive = idx == activeIdx
                    Box(
                        modifier = Modifier
                            .size(width = 64.dp, height = 48.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color(0xFF101826))
                            .border(
                                1.dp,
                                if (isActive) colors.accent else colors.border,
                                RoundedCornerShape(6.dp),
                            )
                            .clickable { activeIdx = idx },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Thumbnails repeat the kind rule of the large view at a smaller scale and
                        // pass a null content description, since the large slide already carries
                        // the description.
                        when (slide.kind) {
                            "video" -> {
                                if (slide.poster != null) {
                                    AsyncImage(
                                        model = slide.poster,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                // Drawn after the poster so the play glyph sits on top of it
                                // inside the centered box.
                                Text("\u25B6", color = Color.White.copy(alpha = 0.9f), fontSize = 13.sp)
                            }
                            else -> {
                                AsyncImage(
                                    model = slide.url,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }
                }
            }
        }

        // The caption follows the active slide, so it changes with the selection and is hidden for
        // null or blank captions.
        active.caption?.takeIf { it.isNotBlank() }?.let { caption ->
            Text(
                caption,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = colors.muted,
                fontSize = 11.5.sp,
                fontStyle = FontStyle.Italic,
            )
        }
    }
}

/**
 * Rendert den `rich_body` eines Produkts (Liste von text-/image-/video-Bloecken).
 * Lädt das Produkt-Detail selbst und zeigt nur, wenn ein `rich_body` vorhanden ist;
 * sonst bleibt die Karte unsichtbar (still). Video-Bloecke zeigen Poster +
 * Tap-zum-Abspielen; Text-Bloecke gehen durch [parseRichBodyHtml].
 */
@Composable
fun ProductRichBodyCard(productId: String, modifier: Modifier = Modifier) {
    val colors = appColors()
    // Same fetch pattern as the media card, with its own independent request for the same product.
    var product by remember(productId) { mutableStateOf<ProductDetailDto?>(null) }
    var loaded by remember(productId) { mutableStateOf(false) }
    LaunchedEffect(productId) {
        product = try {
            withContext(Dispatchers.IO) { ProductRepo.get(productId) }
        } catch (_: Throwable) {
            null
        }
        loaded = true
    }
    // Stays empty until the fetch finishes, then also when it failed, when rich_body is absent,
    // not an array, or an empty array.
    if (!loaded) return
    val dto = product ?: return
    val richBody = dto.richBody ?: return
    // jsonArray throws for a non-array element; runCatching turns that into null so such a body
    // hides the card.
    val blocks = runCatching { richBody.jsonArray }.getOrNull() ?: return
    if (blocks.isEmpty()) return

    val uriHandler = LocalUriHandler.current

    Column(
        modifier = modifier.fillMaxWidth().background(colors.surface).padding(16.dp),
    ) {
        Text(
            "About this product",
            modifier = Modifier.padding(bottom = 12.dp),
            color = colors.ink,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Blocks are rendered in array order. A block that is not an object, has no string type,
        // or lacks its required fields is skipped with continue rather than ending the loop.
        for (block in blocks) {
            val obj = runCatching { block.jsonObject }.getOrNull() ?: continue
            val type = obj["type"]?.jsonPrimitive?.contentOrNull ?: continue
            when (type) {
                "text" -> {
                    // Text blocks need a non-blank content string, which is treated as an HTML
                    // fragment.
                    val html = obj["content"]?.jsonPrimitive?.contentOrNull ?: continue
                    if (html.isBlank()) continue
                    val segs = parseRichBodyHtml(html)
                    Column(modifier = Modifier.padding(bottom = 14.dp)) {
                        for (seg in segs) {
                            // Headings get larger semibold text and everything else 14 sp normal.
                            // Line height is 1.55 times the size, so an H2 at 20 sp gets 31 sp and
                            // body text gets 21.7 sp.
                            val (sizeSp, weight) = when (seg.kind) {
                                RichBodySegmentKind.H2 -> 20 to FontWeight.SemiBold
                                RichBodySegmentKind.H3 -> 16 to FontWeight.SemiBold
                                else -> 14 to FontWeight.Normal
                            }
                            val top = when (seg.kind) {
                                RichBodySegmentKind.H2 -> 4
                                RichBodySegmentKind.H3 -> 4
                                RichBodySegmentKind.HR -> 8
                                else -> 0
                            }
                            val bottom = when (seg.kind) {
                                RichBodySegmentKind.H2 -> 8
                                RichBodySegmentKind.H3 -> 6
                                // List items get only 4 dp below, so consecutive bullets stay
                                // visually grouped while paragraphs are separated by 8 dp.
                                RichBodySegmentKind.LI -> 4
                                RichBodySegmentKind.HR -> 8
                                else -> 8
                            }
                            if (seg.kind == RichBodySegmentKind.HR) {
                                // <hr> als 1-dp-Trenner statt Text.
                                Box(
                                    modifier = Modifier
                                        .padding(top = top.dp, bottom = bottom.dp)
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(colors.border),
                                )
                            } else {
                                Text(
                                    seg.text,
                                    modifier = Modifier.padding(top = top.dp, bottom = bottom.dp),
                                    color = colors.ink,
                                    fontSize = sizeSp.sp,
                                    fontWeight = weight,
                                    lineHeight = (sizeSp * 1.55f).sp,
                                )
                            }
                        }
                    }
                }
                "image" -> {
                    // An image block without a non-blank url is dropped entirely, including its
                    // caption.
                    val url = obj["url"]?.jsonPrimitive?.contentOrNull ?: continue
                    if (url.isBlank()) continue
                    val alt = obj["alt"]?.jsonPrimitive?.contentOrNull
                    val caption = obj["caption"]?.jsonPrimitive?.contentOrNull
                    Column(modifier = Modifier.padding(bottom = 14.dp)) {
                        // The content description prefers alt and uses the caption when alt is
                        // missing; both may be null.
                        AsyncImage(
                            model = url,
                            contentDescription = alt ?: caption,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color(0xFF0A0A0A)),
                            contentScale = ContentScale.Crop,
                        )
                        if (!caption.isNullOrBlank()) {
                            Text(
                                caption,
                                modifier = Modifier.padding(top = 6.dp),
                                color = colors.muted,
                                fontSize = 11.5.sp,
                                fontStyle = FontStyle.Italic,
                            )
                        }
                    }
                }
                "video" -> {
                    // Video blocks follow the same url rule. Unlike the media card, the whole 16:9
                    // frame is the tap target here.
                    val url = obj["url"]?.jsonPrimitive?.contentOrNull ?: continue
                    if (url.isBlank()) continue
                    val poster = obj["poster"]?.jsonPrimitive?.contentOrNull
                    val alt = obj["alt"]?.jsonPrimitive?.contentOrNull
                    val caption = obj["caption"]?.jsonPrimitive?.contentOrNull
                    Column(modifier = Modifier.padding(bottom = 14.dp)) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color(0xFF0A0A0A))
                                .clickable { runCatching { uriHandler.openUri(url) } },
                            contentAlignment = Alignment.Center,
                        ) {
                            if (!poster.isNullOrBlank()) {
                                AsyncImage(
                                    model = poster,
                                    contentDescription = alt ?: caption,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                            // This overlay has no click handler of its own; taps on it reach the
                            // surrounding clickable frame.
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(Color.Black.copy(alpha = 0.55f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text("\u25B6", color = Color.White, fontSize = 24.sp)
                            }
                        }
                        if (!caption.isNullOrBlank()) {
                            Text(
                                caption,
                                modifier = Modifier.padding(top = 6.dp),
                                color = colors.muted,
                                fontSize = 11.5.sp,
                                fontStyle = FontStyle.Italic,
                            )
                        }
                    }
                }
                // Unbekannte Block-Typen ignorieren.
                else -> Unit
            }
        }
    }
}

/**
 * Baut eine geordnete Slide-Liste: Hero-`image_url` → Hero-`video_url` →
 * `media`, ohne URL-Duplikate gegen die Hero-Urls.
 */
private fun buildSlides(dto: ProductDetailDto): List<MediaSlide> {
    // Slides come out in a fixed order: the hero image, then the hero video, then media entries in
    // their given order.
    val out = mutableListOf<MediaSlide>()
    if (!dto.imageUrl.isNullOrBlank()) {
        out += MediaSlide("image", dto.imageUrl, alt = dto.name)
    }
    if (!dto.videoUrl.isNullOrBlank()) {
        out += MediaSlide("video", dto.videoUrl, alt = dto.name)
    }
    for (m in dto.media) {
        // Media entries are compared as exact strings against the two hero URLs only; two equal
        // URLs within media both stay. For imageUrl "a" and media [a, b], the result is slides for
        // a and b.
        if (m.url.isBlank() || m.url == dto.imageUrl || m.url == dto.videoUrl) continue
        // A blank kind defaults to image; other kind strings are passed through unchanged and
        // later drawn as images unless they equal "video".
        out += MediaSlide(m.kind.ifBlank { "image" }, m.url, m.poster, m.alt, m.caption)
    }
    return out
}

/**
 * Decodiert benannte/numerische HTML-Entities
 * (&amp; &lt; &gt; &quot; &#039; &apos; &nbsp; &#NN; &#xHH;).
 * Pure-Function — testbar ohne UI.
 */
private fun decodeEntities(s: String): String {
    // Strings without '&' cannot hold an entity and are returned as they are.
    if (!s.contains('&')) return s
    var r = s
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#039;", "'")
        .replace("&apos;", "'")
        .replace("&nbsp;", " ")
    // Hex runs before decimal. The patterns never overlap because the decimal one needs a digit
    // right after '#'. "&#x41;" and "&#65;" both become "A". A number too large for Int keeps the
    // entity text unchanged, and so does one past the last Unicode code point.
    r = Regex("&#x([0-9a-fA-F]+);").replace(r) { m ->
        val cp = m.groupValues[1].toIntOrNull(16)?.takeIf(Character::isValidCodePoint) ?: return@replace m.value
        // Character.toString takes a code point, so values above the Basic Multilingual Plane come
        // out as a surrogate pair.
        Character.toString(cp)
    }
    r = Regex("&#([0-9]+);").replace(r) { m ->
        val cp = m.groupValues[1].toIntOrNull()?.takeIf(Character::isValidCodePoint) ?: return@replace m.value
        Character.toString(cp)
    }
    // "&amp;" goes last, so "&amp;lt;" shows as "&lt;" and is not decoded a second time.
    return r.replace("&amp;", "&")
}

/**
 * Rendert einen HTML-Fragment-String mit Inline-Formatierung (`<strong>`/`<b>`,
 * `<em>`/`<i>`, `<strike>`/`<s>`/`<del>`, `<a>`, `<code>`, `<br>`) als
 * [AnnotatedString]. Offene Tags liegen auf einem Span-Stack; ein schliessendes
 * bekanntes Tag entfernt den obersten Eintrag. Unbekannte Tags werden ignoriert
 * (Text bleibt). Entities werden in jedem Tag-freien Textstueck mit dekodiert.
 * Pure-Function — testbar ohne UI.
 */
private fun renderInlineHtml(inner: String): AnnotatedString {
    // Styles are kept as a stack of open spans, and each text run is styled with everything
    // currently open. For "<b>x<i>y</i></b>", x is bold and y is bold and italic.
    val builder = AnnotatedString.Builder()
    val styleStack = ArrayDeque<SpanStyle>()
    var i = 0

    // Entities are decoded per run, so the range recorded for the styles matches the decoded
    // length rather than the raw length.
    fun appendText(raw: String) {
        val start = builder.length
        builder.append(decodeEntities(raw))
        val end = builder.length
        // All open styles are applied, not just the top one, which is how nested tags combine.
        for (s in styleStack) builder.addStyle(s, start, end)
    }

    while (i < inner.length) {
        val c = inner[i]
        if (c != '<') {
            // Copies text up to the next '<' or to the end of the input in one run.
            val nextTag = inner.indexOf('<', i).takeIf { it >= 0 } ?: inner.length
            appendText(inner.substring(i, nextTag))
            i = nextTag
            continue
        }
        // A '<' with no later '>' is not a tag; the rest of the input, '<' included, is appended
        // as plain text.
        val end = inner.indexOf('>', i)
        if (end < 0) {
            appendText(inner.substring(i))
            break
        }
        val raw = inner.substring(i + 1, end).trim()
        i = end + 1
        val isClose = raw.startsWith("/")
        // The tag name is the first word, lowercased, so '<A HREF="x">' yields "a" and "<br />"
        // yields "br". "<br/>" yields "br/", which is why both forms are checked below.
        val tagName = if (isClose) raw.substring(1) else raw
        val tag = tagName.split(' ', '\t').firstOrNull()?.lowercase().orEmpty()

        // <br> / <br/> — keine Closing-Variante.
        if (!isClose && (tag == "br" || tag == "br/")) {
            // The line break goes through appendText, so it also carries whatever styles are open.
            appendText("\n")
            continue
        }

        // <strong>/<b> bold, <em>/<i> italic, <strike>/<s>/<del> line-through, <code> monospace.
        val span: SpanStyle? = when (tag) {
            "strong", "b" -> SpanStyle(fontWeight = FontWeight.SemiBold)
            "em", "i" -> SpanStyle(fontStyle = FontStyle.Italic)
            "strike", "s", "del" -> SpanStyle(textDecoration = TextDecoration.LineThrough)
            "code" -> SpanStyle(fontFamily = FontFamily.Monospace)
            // <a href="..."> wird nur als Underline gerendert, ohne Link-Klick.
            "a" -> SpanStyle(textDecoration = TextDecoration.Underline)
            else -> null
        }
        if (isClose) {
            // A known closing tag pops the most recently opened style, whatever its kind. Closing
            // tags with nothing open, and unknown closing tags, change nothing.
            if (span != null && styleStack.isNotEmpty()) styleStack.removeLast()
        } else if (span != null) {
            styleStack.addLast(span)
        }
        // Unbekannte Tags: text bleibt unformatiert (kein Stack-Push).
    }
    // Styles still open at the end need no cleanup, since each run was styled when it was
    // appended.
    return builder.toAnnotatedString()
}

/**
 * Parst einen Rich-Body-Text-Block (HTML) in typisierte Blaetter fuer Compose.
 * Unterstuetzte Elemente:
 *
 *  - `<h2>`/`<h3>` → [RichBodySegmentKind.H2]/[RichBodySegmentKind.H3] mit Inline-Formatierung
 *  - `<p>` → [RichBodySegmentKind.P]
 *  - `<li>` → [RichBodySegmentKind.LI] mit `•`-Prefix
 *  - `<hr/>` → [RichBodySegmentKind.HR] (Trennlinie)
 *  - `<blockquote>` → [RichBodySegmentKind.P]
 *  - `<ul>`/`<ol>` werden verworfen — Listen-Items fallen automatisch ueber `<li>`
 *  - Inline: `<strong>`/`<b>` `<em>`/`<i>` `<strike>`/`<s>`/`<del>` `<code>` `<a>` `<br>`
 *
 * Haelt ohne HTML-Tags enthaltene Reintexte als ein `<p>`-Blatt. Vollstaendig
 * pure (Regex ueber Strings) — testbar ohne UI.
 *
 * **Sicherheit:** Es entsteht nur Text mit Span-Stilen; Tags ausserhalb der
 * obigen Liste werden verworfen, nichts davon wird ausgefuehrt.
 */
internal fun parseRichBodyHtml(html: String): List<RichBodySegment> {
    val s = html.trim()
    if (s.isEmpty()) return emptyList()
    // Input without any '<' becomes one paragraph with only entity decoding and no inline parsing.
    if (!s.contains('<')) {
        return listOf(RichBodySegment(RichBodySegmentKind.P, AnnotatedString(decodeEntities(s))))
    }
    val out = mutableListOf<RichBodySegment>()
    // Matches a block opening tag and, optionally, its body up to the first closing tag of the
    // same name. For "<hr/>" or an unclosed "<p>", the body group does not take part, and
    // groupValues[2] is then empty.
    val blockRe = Regex(
        "<(h2|h3|p|li|blockquote|hr)\\b[^>]*>(?:(.*?)</\\1>)?",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )
    var cursor = 0
    // Matches are visited left to right, and cursor marks where the last one ended, so all text
    // between and after matches is also seen.
    for (m in blockRe.findAll(s)) {
        if (m.range.first > cursor) {
            val gap = s.substring(cursor, m.range.first).trim()
            // List wrappers are removed from gaps. For "<ul><li>A</li><li>B</li></ul>", both
            // "<ul>" and "</ul>" clean to nothing, leaving just two bullet segments.
            val cleaned = gap.replace(Regex("</?(?:ul|ol)\\b[^>]*>", RegexOption.IGNORE_CASE), "").trim()
            if (cleaned.isNotEmpty()) out += RichBodySegment(RichBodySegmentKind.P, renderInlineHtml(cleaned))
        }
        // Because the body match is non-greedy, nested tags of the same name end at the first
        // closing tag, and the rest falls into the next gap.
        cursor = m.range.last + 1
        val tag = m.groupValues[1].lowercase()
        val inner = m.groupValues[2]
        when (tag) {
            "hr" -> out += RichBodySegment(RichBodySegmentKind.HR, AnnotatedString(""))
            "li" -> {
                val body = renderInlineHtml(inner)
                val b = AnnotatedString.Builder()
                // The bullet and two spaces are unstyled, so the item's inline styles cover only
                // its own text.
                b.append("•  ")
                b.append(body)
                out += RichBodySegment(RichBodySegmentKind.LI, b.toAnnotatedString())
            }
            "h2" -> out += RichBodySegment(RichBodySegmentKind.H2, renderInlineHtml(inner))
            "h3" -> out += RichBodySegment(RichBodySegmentKind.H3, renderInlineHtml(inner))
            // <p> und <blockquote> werden als P-Blatt uebernommen.
            "p", "blockquote" -> {
                val body = renderInlineHtml(inner)
                // An empty paragraph is dropped, whereas empty h2, h3 and li elements still
                // produce a segment. A bare "<p>Text" therefore emits nothing for the tag, and
                // "Text" arrives as a trailing gap paragraph.
                if (body.length > 0) out += RichBodySegment(RichBodySegmentKind.P, body)
            }
        }
    }
    // Text after the last match is handled the same way as the gaps between matches.
    if (cursor < s.length) {
        val gap = s.substring(cursor).trim()
        val cleaned = gap.replace(Regex("</?(?:ul|ol)\\b[^>]*>", RegexOption.IGNORE_CASE), "").trim()
        if (cleaned.isNotEmpty()) out += RichBodySegment(RichBodySegmentKind.P, renderInlineHtml(cleaned))
    }

    // Input that has tags but yields no segment, such as "<p></p>", is rendered inline as a whole.
    // That gives one paragraph, here with empty text.
    if (out.isEmpty()) {
        return listOf(RichBodySegment(RichBodySegmentKind.P, renderInlineHtml(s)))
    }
    return out
}
