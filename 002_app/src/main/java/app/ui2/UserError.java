/*
 * Maps a failure to a user message, hint and retry flag by walking its cause chain through ordered
 * rules, falling back to the outer message or a generic text. The same fields are reused by other
 * kinds: kind 0 holds lazy-layout objects, and kind 3 holds an Intent and color builder that
 * createLaunchRequest fills and returns together with launch options.
 */
package app.ui2;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import e1.h_2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Перевод ошибок загрузки/установки в понятное русское сообщение и подсказку,
 * что делать дальше.
 *
 * Поле kind задаёт роль экземпляра: 1 — сообщение об ошибке, 3 — запуск Custom Tabs.
 */
public final class UserError {
    /**
     * Holds the user message for kind 1, the Intent for kind 3, the item factory for kind 0, or a
     * plain Object otherwise; it is the only final field.
     */
    public final Object payload;
    public Object extra;
    public Object options;
    /**
     * The non-message constructors set this true, and for kind 3 it is written into the launch
     * Intent as the instant-apps extra.
     */
    public boolean retryable;
    public int kind;

    /**
     * @param userMessage короткое понятное сообщение (что произошло)
     * @param hint        что пользователю сделать дальше
     * @param retryable   имеет ли смысл предлагать «Повторить»
     */
    public UserError(String userMessage, String hint, boolean retryable) {
        this(userMessage, hint, "", retryable);
    }

    public UserError(String userMessage, String hint, String raw, boolean retryable) {
        this.kind = 1;
        this.payload = userMessage;
        this.extra = hint;
        this.retryable = retryable;
        // A null raw detail is stored as an empty string, so options is a non-null String for kind
        // 1.
        this.options = raw == null ? "" : raw;
    }

    public UserError(int kind) {
        this.kind = kind;
        // Kind 3 leaves options null so createLaunchRequest can create ActivityOptions later; any
        // other kind gets a placeholder Object and two empty ArrayLists.
        switch (kind) {
            case 3 -> {
                this.payload = new Intent("android.intent.action.VIEW");
                this.extra = new CustomTabColorSchemeParams.Builder();
                this.retryable = true;
            }
            default -> {
                this.payload = new Object();
                this.extra = new ArrayList<>();
                this.options = new ArrayList<>();
                this.retryable = true;
            }
        }
    }

    /**
     * Kind 0 stores the item content factory, subcompose state and listener in payload, extra and
     * options.
     */
    public UserError(androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory items, androidx.compose.ui.layout.SubcomposeLayoutState host, ResultListener listener) {
        this.kind = 0;
        this.payload = items;
        this.extra = host;
        this.options = listener;
        this.retryable = true;
    }

    /** Собирает Intent и параметры запуска для Custom Tabs. */
    public h_2 createLaunchRequest() {
        String language;
        // payload and extra are cast to Intent and the color builder, so calling this on a kind
        // other than 3 throws ClassCastException; the same Intent is mutated on each call.
        Intent intent = (Intent) this.payload;
        // A session extra with a null binder is added only when none is present, so one already
        // set is kept.
        if(!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.retryable);
        CustomTabColorSchemeParams.Builder colorParams = (CustomTabColorSchemeParams.Builder) this.extra;
        colorParams.getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int sdkInt = Build.VERSION.SDK_INT;
        // When s.b_2.a() returns a non-empty string it becomes the Accept-Language header, reusing
        // any existing header bundle and never overwriting a value already in it.
        if(!TextUtils.isEmpty(language = s.b_2.a())) {
            Bundle headers = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            if(!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", language);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }

        // On API 34 and above, options is created once through s.a_2.a(), cached in the field for
        // later calls, and passed with false to s.c_2.a; below 34 it stays null and the request
        // gets a null options bundle.
        if(sdkInt >= 34) {
            ActivityOptions activityOptions = (ActivityOptions) this.options;
            if(activityOptions == null) {
                activityOptions = s.a_2.a();
                this.options = activityOptions;
            }

            s.c_2.a(activityOptions, false);
        }

        ActivityOptions launchOptions = (ActivityOptions) this.options;
        Bundle optionsBundle = launchOptions == null ? null : launchOptions.toBundle();
        return new h_2(5, intent, optionsBundle);
    }

    /** Ошибка проверки целостности скачанного файла (хеш или размер не совпали). */
    public static boolean isFileMismatch(Throwable e) {
        String message = "";
        if (e.getMessage() != null) message = e.getMessage();
        // Prefixes are compared against the message as given, not lowercased, and only for
        // SecurityException or its subclasses.
        return e instanceof SecurityException
                && (message.startsWith("Хеш файла не совпал")
                || message.startsWith("Размер файла не совпал")
                || message.startsWith("Файл больше ожидаемого"));
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1 -> {
                return p1.a_2.g((String)this.payload, " ", (String)this.extra);
            }
            default -> {
                return super.toString();
            }
        }
    }

    /** Возвращает сообщение для пользователя по исключению и его причинам (не глубже шести). */
    public static UserError fromThrowable(Throwable t) {
        Throwable cur = t;
        // Examines the throwable and at most five causes, stopping early at a null cause; the
        // first matching rule wins, so check order decides overlaps.
        for (int i = 0; i < 6 && cur != null; i++, cur = cur.getCause()) {
            String m = "";
            // Lowercasing with Locale.ROOT lets "ENOSPC" match and turns "Сервер ответил 404" into
            // "сервер ответил 404" for the prefix checks below.
            if (cur.getMessage() != null) m = cur.getMessage().toLowerCase(Locale.ROOT);

            // This text check runs before any type check, so a SocketException whose message
            // mentions no space left still reports missing space.
            if (m.contains("enospc") || m.contains("no space left") ) {
                return new UserError(
                    "На телефоне закончилось место.",
                    "Освободи 1–2 ГБ (фото, видео, кэш) и нажми «Повторить» — скачанное не пропадёт.",
                    true);
            }
            if (cur instanceof UnknownHostException) {
                return new UserError(
                    "Нет интернета.",
                    "Проверь Wi-Fi или мобильные данные и нажми «Повторить» — продолжим с того же места.",
                    true);
            }
            if (cur instanceof NoRouteToHostException) {
                return new UserError(
                    "Нет интернета.",
                    "Проверь Wi-Fi или мобильные данные и нажми «Повторить» — продолжим с того же места.",
                    true);
            }
            if (cur instanceof SocketTimeoutException || cur instanceof InterruptedIOException) {
                return new UserError(
                    "Сеть слишком медленная.",
                    "Подойди ближе к роутеру или подожди и нажми «Повторить».",
                    true);
            }
            // This must stay below the NoRouteToHostException rule, since that class also extends
            // SocketException and would otherwise be reported as a dropped connection instead of
            // no internet.
            if (cur instanceof ConnectException || cur instanceof SocketException) {
                return new UserError(
                    "Связь оборвалась.",
                    "Нажми «Повторить» — продолжим с того же места.",
                    true);
            }
            // Повреждённый файл: размер/хеш не сошёлся, скачанное уже удалено.
            if (isFileMismatch(cur)) {
                // Checked before the general SecurityException rule, since mismatches are
                // SecurityExceptions but stay retryable; the raw message is kept as detail.
                return new UserError(
                    "Файл повредился при загрузке и удалён.",
                    "Нажми «Повторить» — скачаем заново. Повторяется — попробуй другую сеть или напиши в поддержку.",
                    cur.getMessage(),
                    true);
            }
            // Прочая SecurityException — повтор не предлагаем.
            if (cur instanceof SecurityException) {
                return new UserError(
                    "Эту сборку сейчас нельзя установить безопасно.",
                    "SAMPLEAPP не скачивает файлы без проверки. Напиши в поддержку и приложи «Подробнее» — исправим на нашей стороне.",
                    cur.getMessage(),
                    false);
            }
            // Файла по ссылке больше нет — не повторять.
            if (cur instanceof FileNotFoundException && m.contains("http")
                    || m.startsWith("сервер ответил 404") || m.startsWith("сервер ответил 410")) {
                // Because && binds tighter than ||, a FileNotFoundException needs "http" in its
                // message, while the 404 and 410 prefixes match any throwable.
                return new UserError(
                    "Файла больше нет на сервере.",
                    "Сборку обновили — открой каталог и установи её заново.",
                    false);
            }
            // Сервер занят / перегружен — временная, имеет смысл повторить.
            if (m.startsWith("сервер ответил 5")
                    || m.contains(" 502") || m.contains(" 503")) {
                // Any message starting with "сервер ответил 5" matches, and so does " 502" or "
                // 503" anywhere in it, e.g. a message ending in "http 503".
                return new UserError(
                    "Сервер загрузки временно недоступен.",
                    "Подожди пару минут и нажми «Повторить».",
                    true);
            }
            // Слишком много загрузок подряд — можно повторить позже.
            if (m.startsWith("сервер ответил 429")) {
                return new UserError(
                    "Слишком много загрузок подряд.",
                    "Подожди минуту и нажми «Повторить».",
                    true);
            }
            if (cur instanceof OutOfMemoryError) {
                return new UserError(
                    "Телефону не хватило памяти.",
                    "Закрой другие приложения и нажми «Повторить».",
                    true);
            }
            // Файловая система доступна только для чтения.
            if (cur instanceof IOException && m.contains("read-only")) {
                return new UserError(
                    "Не получается записать файлы.",
                    "Перезагрузи телефон и нажми «Повторить».",
                    true);
            }
        }
        // Неизвестная ошибка: собственный текст показываем, только если он русский и не длиннее 300 символов.
        String msg = t.getMessage();
        // Only the outermost throwable's message is used here, not its causes; a null message or
        // one over 300 characters goes straight to the generic text.
        if (msg != null && msg.length() <= 300) {
            for (int i = 0; i < msg.length(); i++) {
                char ch = msg.charAt(i);
                if (ch >= '\u0410' && ch <= '\u044f') {
                    return new UserError(msg, "", false);
                }
            }
        }
        // Reached when no rule matched and the outer message is null, too long or has no Cyrillic
        // letter from А to я; it is offered as retryable.
        return new UserError(
            "Что-то пошло не так.",
            "Нажми «Повторить». Если не поможет — «Профиль → Поддержка».",
            true);
    }
}
