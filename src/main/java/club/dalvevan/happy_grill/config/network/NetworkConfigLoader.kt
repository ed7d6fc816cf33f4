package club.dalvevan.happy_grill.config.network

import android.content.Context

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yariksoffice.lingver.Lingver

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

class NetworkConfigLoader(
    val context: Context,
    val path: String,
    val token: String,
) {

    private val configFileName = "network.config"
    /**
     * Resolved in the app's private files directory on every access.
     */
    private val configFile get() = File(context.filesDir, configFileName)


    /**
     * Загрузка конфига: с сервера, при ошибке чтения — из сохранённого файла
     *
     * @return Возвращает конфигурацию или null
     */
    fun load(): NetworkConfig? =
        loadConfig()

    /**
     * Загрузка конфигурации приложения с сервера
     *
     * @return Возвращает конфигурацию если загрузка прошла успешно, при ошибке — конфигурацию из файла,
     * null если соединение не было создано
     */
    private fun loadConfig(): NetworkConfig? =
        makeUrlConnection()?.let { urlConnection ->
            try {	// Чтение ответа сервера
                val data =
                    urlConnection.inputStream.use { it.bufferedReader().readText() }
                // The text is saved only once it parses, so a bad answer keeps the last good copy
                // as the fallback.
                convertJsonToConfig(data).also { saveConfigToFile(data) }	// Сохранение репонз в файл, возврат загруженного конфига
            } catch (e: Exception) {	// Загрузка с сервера не удалась
                Timber.i("::: error loading config: $e")	// Попытка загрузить конфиг из файла
                // Reached on any failure, including timeouts and HTTP error codes that make
                // inputStream throw. Errors while reading the saved file are not caught.
                loadConfigFromFile()
            } finally {
                urlConnection.disconnect()
            }
        }

    /**
     * Создание соединения
     *
     * @return Возвращает соединение если оно является HTTP-соединением, иначе возвращает null
     */
    private fun makeUrlConnection(): HttpURLConnection? {	// Создание соединения
        // A malformed path throws here, outside the try, so the saved-file fallback does not catch
        // it.
        val url = URL(path)
        // A safe cast means a non-HTTP connection gives null, so load returns null without trying
        // the saved file.
        return (FirebasePerfUrlConnection.instrument(url.openConnection()) as? HttpURLConnection)?.apply {	// Установка таймаута соединения
            // Five seconds each for connecting and for reading the response.
            connectTimeout = 5000
            readTimeout = 5000
            setRequestProperty("Authorization", token)
            setRequestProperty("Locale", Lingver.getInstance().getLanguage())
        }
    }

    /**
     * Парсит конфигурацию из файла
     *
     * @return Возвращает конфигурацию если файл существует, иначе возвращает null
     */
    private fun loadConfigFromFile(): NetworkConfig? =	// Проверка наличия файла с конфигурацией
        if (configFile.exists()) {	// Возврат загруженного из файла конфига
            convertJsonToConfig(configFile.readText())
        } else {	// Возврат null т.к. файл с конфигурацией не существует
            null
        }

    /**
     * Сохранение конфигурации в файл
     *
     * @param config Строница представление конфигурации в формате json
     */
    private fun saveConfigToFile(config: String?) {
        config?.run { configFile.writeText(this) }
    }

    /**
     * Преобразует строку в формате json в конфигурацию
     *
     * @param json Строница представление конфигурации в формате json
     * @return Возвращает конфигурацию
     */
    private fun convertJsonToConfig(json: String): NetworkConfig? {	// Создание экземпляра парсера
        val gson = Gson()	// Получение типа конфигурации
        val type = object : TypeToken<NetworkConfig>() {}.type	// Возврат конфигурации
        // Gson returns null for empty text, hence the nullable result.
        return gson.fromJson(json, type)
    }
}
