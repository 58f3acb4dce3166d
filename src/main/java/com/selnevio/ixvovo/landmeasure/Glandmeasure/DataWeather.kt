/*
 * Shows weather for a measured plot: it works out the centre of the plot's points and fetches
 * current weather and a forecast for that spot from OpenWeatherMap. The plot comes either from a
 * saved record looked up by the "id" extra, or from the "markType" and "data" extras for an
 * unsaved shape. onCreate loads the points, and each onResume starts a GetWeather task. That task
 * makes two HTTP calls and reshapes both replies into one JSON object whose shape fits
 * OneCallWeather. onPostExecute parses that object into oneCallWeather and calls setViewContent,
 * which fills the summary and builds the hourly and daily adapters that read the same shared
 * object.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataWeatherBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AppLanguageSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit


class DataWeather : BaseMap() {
    lateinit var binding: ActivityDataWeatherBinding
    /**
     * Null until a GetWeather task parses a reply. setViewContent and both adapters read it, and
     * the adapters assert it is non-null.
     */
    var oneCallWeather: OneCallWeather? = null

    /**
     * Holds the single ModelData built or loaded in database().
     */
    var modelDataList = ArrayList<ModelData>()
    var id: String? = null
    /**
     * Points of the plot. database() and doInBackground both pass these to getPolygonCenterPoint,
     * so the weather spot is always the centre of this list.
     */
    var latLngs = ArrayList<LatLng>()
    var groupId: String? = null
    var markType: String? = null
    var data: String? = null
    var modelPlant = ModelData()

    /**
     * Order matters: the points must be loaded before database() measures them, and setEvent runs
     * last because its radio-group check can trigger setViewContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        id = intent.getStringExtra("id")
        // With no id, the shape must come from the extras. A missing "data" extra makes the !!
        // throw and the screen fails to open.
        if (id == null) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        database()
        setWidget()
        setEvent()
    }

    /**
     * Fills modelPlant, either from the stored record for id or as a new unsaved record measured
     * from latLngs.
     */
    private fun database() {
        databaseInnit(this)
        // An empty id string is handled like a missing one, so the intent extras must then carry
        // the shape.
        if (!id.isNullOrEmpty()) {
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
            markType = modelPlant.markType
            modelDataList.add(modelPlant)
        } else {
            var areaSqM = ""
            var lengthM = ""
            // For an area, the first point is appended so that computeLength includes the closing
            // edge. For triangle A,B,C this gives AB+BC+CA. The point is then removed again so
            // latLngs keeps its original form. An empty list throws at latLngs[0].
            if (markType == "area") {
                areaSqM = SphericalUtil.computeArea(latLngs).toString()
                latLngs.add(latLngs[0])
                lengthM = SphericalUtil.computeLength(latLngs).toString()
                latLngs.removeAt(latLngs.size - 1)
            } else {
                lengthM = SphericalUtil.computeLength(latLngs).toString()
            }

            // createDate is stored as epoch milliseconds in text form.
            modelPlant.createDate = Date().time.toString()
            modelPlant.dataLatLng = convertLatLngToText(latLngs)
            modelPlant.name = ""
            modelPlant.detail = ""
            modelPlant.area = areaSqM
            modelPlant.length = lengthM

            // The place name arrives later through the callback, so locationName stays empty until
            // onFinish runs.
            val centerLatLng = getPolygonCenterPoint(latLngs)
            modelPlant.locationName = ""
            MyLocation.getPlaceName(
                this,
                centerLatLng.latitude,
                centerLatLng.longitude,
                object : MyLocation.SelectListener {
                    override fun onFinish(locationName: String) {
                        modelPlant.locationName = locationName
                    }
                })

            modelPlant.groupId = ""
            modelPlant.markType = markType
            modelPlant.code = ""
            modelDataList.add(modelPlant)
        }
    }

    /**
     * Hides the settings panel and both weather cards until data arrives.
     */
    private fun setWidget() {
        binding.layoutSettingLL.visibility = View.GONE
        binding.layoutCurrentCV.visibility = View.GONE
        binding.layout7DayCV.visibility = View.GONE
    }

    /**
     * Wires the back, settings-toggle and unit radio-group controls.
     */
    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.settingLL.setOnClickListener {
            // Each tap flips the settings panel between GONE and VISIBLE.
            if (binding.layoutSettingLL.visibility == View.GONE) {
                binding.layoutSettingLL.visibility = View.VISIBLE
            } else {
                binding.layoutSettingLL.visibility = View.GONE
            }
        }

        // Changing the unit redraws everything through setViewContent. That also rebuilds both
        // adapters, so the lists pick up the new unit as well.
        binding.tempTypeRG.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.fahrenheitRB) {
                tempType = "fahrenheit"
                setViewContent()
            } else if (checkedId == R.id.celsiusRB) {
                tempType = "celsius"
                setViewContent()
            }
        }
        // If this changes the checked button, the listener fires at once. Because oneCallWeather
        // is still null at that point, setViewContent shows the fail layout until the fetch
        // finishes.
        binding.tempTypeRG.check(R.id.celsiusRB)
    }

    /**
     * Either "celsius" or "fahrenheit". getTemp and getUnit read it, including from the adapters,
     * each time a row is bound.
     */
    var tempType = "celsius"
    /**
     * Draws the summary from oneCallWeather, or shows the fail layout when there is no data or the
     * current weather list is empty.
     */
    private fun setViewContent() {
        // The weather-list check makes the later weather[0] reads safe for the current block.
        if (oneCallWeather != null && !oneCallWeather?.current?.weather.isNullOrEmpty()) {
            val centerLatLng = getPolygonCenterPoint(latLngs)
            val current = oneCallWeather!!.current
            val weather = current.weather
            Glide.with(this)
                .load(baseIconUrl + weather[0].icon + "@2x.png")
                .transform(CenterCrop(), RoundedCorners(20))
                .into(binding.currentImageIV)

            val simpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            // The title is cleared first so an older name is not shown while the place lookup is
            // pending.
            binding.titleNameTV.text = ""
            MyLocation.getPlaceName(
                this,
                centerLatLng.latitude,
                centerLatLng.longitude,
                object : MyLocation.SelectListener {
                    override fun onFinish(locationName: String) {
                        binding.titleNameTV.text = locationName
                    }
                })
            Log.i("CallWebAPI", "${current.dt}")
            // dt is in Unix seconds, so it is multiplied by 1000 for Date. It is formatted in the
            // default time zone and locale.
            binding.dateTimeTV.text = simpleDateFormat.format(Date(1000 * current.dt.toLong()))
            binding.descriptionTV.text = weather[0].description
            // "%,.0f" rounds to a whole number with grouping: 23.6 becomes "24", which then gets
            // the unit, as in "24°C".
            binding.tempTV.text = "${String.format("%,.0f", getTemp(current.temp))}${getUnit()}"
            binding.tempFeelsLikeTV.text =
                "Feels like ${String.format("%,.0f", getTemp(current.feels_like))}${getUnit()}"
            binding.windSpeedTV.text = "${current.wind_speed}metre/sec"
            binding.humidityTV.text = "${current.humidity}%"
            binding.pressureTV.text = "${current.pressure}hPa"
            binding.dewPointTV.text = "${getTemp(current.dew_point)}${getUnit()}"
            binding.visibilityTV.text = "${current.visibility}metres"
            binding.uviTV.text = "${current.uvi}"

            // The adapters are built only here, after oneCallWeather is known to be non-null,
            // which their getItemCount relies on.
            setHourlyAdap()
            setDailyAdap()

            binding.layoutResultNSV.visibility = View.VISIBLE
            binding.layoutFailLL.visibility = View.GONE
            binding.layoutCurrentCV.visibility = View.VISIBLE
            binding.layout7DayCV.visibility = View.VISIBLE
        } else {
            binding.layoutResultNSV.visibility = View.GONE
            binding.layoutFailLL.visibility = View.VISIBLE
        }
    }

    /**
     * Values arrive in Celsius because the requests use units=metric. Fahrenheit is C×1.8+32, so
     * 20.0 becomes 68.0 and -40.0 stays -40.0.
     */
    private fun getTemp(tempOriginal: Double): Double {
        return if (tempType == "celsius") {
            tempOriginal
        } else {
            tempOriginal * 1.8 + 32.0
        }
    }

    private fun getUnit(): String {
        return if (tempType == "celsius") {
            "°C"
        } else {
            "°F"
        }
    }

    /**
     * A horizontal strip with one item per hourly entry.
     */
    private fun setHourlyAdap() {
        binding.hourlyRCV.adapter = HourlyAdapter(applicationContext, this)
        binding.hourlyRCV.layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
    }

    /**
     * A vertical list with one item per daily entry.
     */
    private fun setDailyAdap() {
        binding.dailyRCV.adapter = DailyAdapter(applicationContext, this)
        binding.dailyRCV.layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
    }

    //Class===================================================================================================
    inner class HourlyAdapter(private val mContext: Context, private val activity: Activity) :
        RecyclerView.Adapter<HourlyAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.custom_listview_data_weather_hourly, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Asserts oneCallWeather is non-null. This holds because the adapter is only created from
         * setViewContent after that check.
         */
        override fun getItemCount(): Int {
            return oneCallWeather!!.hourly.size
        }

        /**
         * Binds the time as HH:mm from dt seconds, the rounded temperature in the current unit,
         * and the first weather icon.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = oneCallWeather!!.hourly[position]

            val dateFormat = SimpleDateFormat("HH:mm")
            holder.timeTV.text = dateFormat.format(Date(1000 * model.dt.toLong()))

            holder.tempTV.text = "${String.format("%,.0f", getTemp(model.temp))}${getUnit()}"
            Glide.with(this@DataWeather)
                .load(baseIconUrl + model.weather[0].icon + "@2x.png")
                .transform(CenterCrop(), RoundedCorners(20))
                .into(holder.imageIV)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
            var timeTV: TextView = itemView.findViewById(R.id.timeTV)
            var tempTV: TextView = itemView.findViewById(R.id.tempTV)
        }
    }

    inner class DailyAdapter(private val mContext: Context, private val activity: Activity) :
        RecyclerView.Adapter<DailyAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.custom_listview_data_weather_daily, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            // Counts the grouped days built in doInBackground, which is at most 7.
            return oneCallWeather!!.daily.size
        }

        /**
         * The max/min text reads max first, as in "31/24°C", with both values converted by
         * getTemp.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = oneCallWeather!!.daily[position]
            val simpleDateFormat = SimpleDateFormat("EEE, d MMM yyyy")
            holder.dateTimeTV.text = simpleDateFormat.format(Date(1000 * model.dt.toLong()))
            holder.tempMaxMinTV.text =
                "${String.format("%,.0f", getTemp(model.temp.max))}/${
                    String.format(
                        "%,.0f",
                        getTemp(model.temp.min)
                    )
                }${getUnit()}"
            holder.descriptionTV.text = model.weather[0].description

            Glide.with(this@DataWeather)
                .load(baseIconUrl + model.weather[0].icon + "@2x.png")
                .transform(CenterCrop(), RoundedCorners(20))
                .into(holder.imageIV)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
            var dateTimeTV: TextView = itemView.findViewById(R.id.dateTimeTV)
            var tempMaxMinTV: TextView = itemView.findViewById(R.id.tempMaxMinTV)
            var descriptionTV: TextView = itemView.findViewById(R.id.descriptionTV)
        }
    }

    /**
     * The task started by the latest onResume. onPause cancels it and clears it.
     */
    private var getWeather: GetWeather? = null

    /**
     * A new fetch runs on every resume, so the data is refreshed each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        getWeather = GetWeather().also { it.execute() }
    }

    /**
     * A cancelled AsyncTask does not call onPostExecute, so the progress dialog is hidden here
     * when the task has not finished. A finished task has already hidden it.
     */
    override fun onPause() {
        getWeather?.let {
            if (it.status != AsyncTask.Status.FINISHED) hideProgressDialog()
            it.cancel(true)
        }
        getWeather = null
        super.onPause()
    }

    /**
     * Runs the two requests off the main thread and returns either a OneCall-shaped JSON string or
     * "" on any failure.
     */
    inner class GetWeather : AsyncTask<String, Void, String>() {
        var exception: Exception? = null
        var client = OkHttpClient()
        var url: String? = null
        /**
         * Runs on the main thread before doInBackground. It shows the dialog and replaces the
         * client with one that has a 60 s connect and read timeout and a 10 s write timeout.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(this@DataWeather)
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /**
         * The requests run one after another: current weather first, then the forecast. A network
         * failure in either one lands in the catch.
         */
        override fun doInBackground(vararg strings: String): String {

            try {
// ==========================
// 1. API KEY
// ==========================
                val centerLatLng = getPolygonCenterPoint(latLngs)

                val apiKey = getString(R.string.My_OPEN_WEATHER_API_KEY)
                // The app's current language tag is mapped to the lang value the weather API
                // accepts.
                val lang = AppLanguageSupport.weatherApiLanguage(currentLanguage.toLanguageTag())

                val lat = centerLatLng.latitude.toString()
                val lon = centerLatLng.longitude.toString()

// ==========================
// 2. Current Weather API
// ==========================
                val currentUrl =
                    "${baseUrl}weather?lat=$lat&lon=$lon&units=metric&lang=$lang&appid=$apiKey"

                val currentRequest = Request.Builder()
                    .url(currentUrl)
                    .get()
                    .build()

                val currentResponse = client.newCall(currentRequest).execute()
                // A missing body becomes "". Gson returns null for empty input, so that case
                // reaches the null check below rather than throwing.
                val currentJson = currentResponse.body?.string().orEmpty()

// ==========================
// 3. Forecast API
// ==========================
                val forecastUrl =
                    "${baseUrl}forecast?lat=$lat&lon=$lon&units=metric&lang=$lang&appid=$apiKey"

                val forecastRequest = Request.Builder()
                    .url(forecastUrl)
                    .get()
                    .build()

                val forecastResponse = client.newCall(forecastRequest).execute()
                val forecastJson = forecastResponse.body?.string().orEmpty()

// ==========================
// 4. Parse JSON
// ==========================
                val gson = Gson()
                // Gson reads JSON numbers in an untyped Map as Double. That is why later code
                // casts values to Number instead of Int.
                val current = gson.fromJson(currentJson, Map::class.java) as? Map<String, Any>
                val forecast = gson.fromJson(forecastJson, Map::class.java) as? Map<String, Any>

// กัน null
                if (current == null || forecast == null) {
                    // An empty result makes onPostExecute show the failure alert.
                    return ""
                }

// ==========================
// 5. สร้าง JSON ใหม่ให้เหมือน OneCall
// ==========================
                val result = linkedMapOf<String, Any>()

                // A reply without "main", "wind" or "weather", such as an error object, makes
                // these casts throw, and the catch turns that into "".
                val currentData = current["main"] as Map<String, Any>
                val windData = current["wind"] as Map<String, Any>
                val weatherData = current["weather"] as List<Any>

// ---------- current ----------
                result["current"] = mapOf(
                    "dt" to (current["dt"] ?: 0),
                    "temp" to (currentData["temp"] ?: 0.0),
                    "feels_like" to (currentData["feels_like"] ?: 0.0),
                    "pressure" to (currentData["pressure"] ?: 0),
                    "humidity" to (currentData["humidity"] ?: 0),
                    "wind_speed" to (windData["speed"] ?: 0.0),
                    "visibility" to (current["visibility"] ?: 0),
                    "weather" to weatherData,
                    "uvi" to 0.0 // สำรอง
                )

// ---------- hourly (ใช้ 8 ช่วงแรก) ----------
                val list = forecast["list"] as List<Map<String, Any>>

                // Only the first eight forecast entries are kept. A shorter list is used whole.
                result["hourly"] = list.take(8).map {
                    val main = it["main"] as Map<String, Any>

                    mapOf(
                        "dt" to it["dt"],
                        "temp" to main["temp"],
                        "weather" to it["weather"]
                    )
                }

// ---------- daily ----------
                val dailyList = ArrayList<Map<String, Any>>()

// group by date จาก forecast เดิม
                val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val today = dayFormat.format(Date())

                // Each entry's dt is formatted as a local "yyyy-MM-dd" date, like today. groupBy
                // keeps first-seen order, so the days stay in list order. A missing or
                // non-numeric dt throws into the catch.
                val grouped = list.groupBy {
                    // Entries are grouped by local calendar date, and the filter drops the entries
                    // that fall on the current date.
                    dayFormat.format(Date((it["dt"] as Number).toLong() * 1000))
                }.filter { it.key != today } // ไม่เอาวันนี้

                for ((dateKey, items) in grouped) {

                    // Stops once seven days have been added, so later dates are ignored.
                    if (dailyList.size >= 7) break // 7 วัน

                    val first = items[0]
                    val weather = first["weather"] as List<Any>

                    // These sentinels let the first real value win. For items with temp_max 25 and
                    // 28 and temp_min 22 and 19, the result is max 28 and min 19. If a day lacks
                    // every value, it keeps -100/100.
                    var maxTemp = -100.0
                    var minTemp = 100.0

                    for (item in items) {
                        val main = item["main"] as Map<String, Any>

                        val max = (main["temp_max"] as? Number)?.toDouble() ?: -100.0
                        val min = (main["temp_min"] as? Number)?.toDouble() ?: 100.0

                        if (max > maxTemp) maxTemp = max
                        if (min < minTemp) minTemp = min
                    }

                    // The day is represented by its first entry's dt and weather, together with
                    // the extremes over all of that day's entries.
                    dailyList.add(
                        mapOf(
                            "dt" to (first["dt"] ?: 0),
                            "temp" to mapOf(
                                "max" to maxTemp,
                                "min" to minTemp
                            ),
                            "weather" to weather
                        )
                    )
                }

                result["daily"] = dailyList

                // The keys current, hourly and daily match OneCallWeather's fields, so
                // onPostExecute can parse this string straight into it.
                return gson.toJson(result)

            } catch (e: Exception) {
                // The exception is kept so onPostExecute can add it to the alert text.
                exception = e
                Log.e("CallWebAPI", "ERROR: ${e.message}")
                return ""
            }
        }

        /**
         * Runs on the main thread. It always hides the dialog, then either alerts or stores the
         * parsed data and redraws.
         */
        override fun onPostExecute(jSONResponse: String) {
            super.onPostExecute(jSONResponse)
            hideProgressDialog()
            Log.i("CallWebAPI", jSONResponse)

            if (jSONResponse.isEmpty()) {
                alertBase(
                    this@DataWeather,
                    getString(R.string.alert),
                    "${getString(R.string.alert_fail_please_try_again)}: $exception"
                )
            } else {
                // Fields absent from the built JSON keep their constructor defaults, because every
                // parameter of these classes has one.
                oneCallWeather = Gson().fromJson(jSONResponse, OneCallWeather::class.java)
                setViewContent()
            }
        }
    }

    data class Weather(
        var description: String = "",
        var icon: String = "",
        var id: Int = 0,
        var main: String = ""
    )

    /**
     * The backticked name lets the field match a JSON key that starts with a digit.
     */
    data class Rain(
        var `1h`: Double = 0.0
    )

    /**
     * One hourly entry. Only dt, temp and weather are filled by doInBackground.
     */
    data class Hourly(
        var clouds: Int = 0,
        var dew_point: Double = 0.0,
        var dt: Int = 0,
        var feels_like: Double = 0.0,
        var humidity: Int = 0,
        var pop: Double = 0.0,
        var pressure: Int = 0,
        var rain: Rain = Rain(),
        var temp: Double = 0.0,
        var uvi: Double = 0.0,
        var visibility: Int = 0,
        var weather: List<Weather> = listOf(),
        var wind_deg: Double = 0.0,
        var wind_gust: Double = 0.0,
        var wind_speed: Double = 0.0
    )

    /**
     * Current conditions. doInBackground fills dt, temp, feels_like, pressure, humidity,
     * wind_speed, visibility, weather and uvi.
     */
    data class Current(
        var clouds: Int = 0,
        var dew_point: Double = 0.0,
        var dt: Int = 0,
        var feels_like: Double = 0.0,
        var humidity: Int = 0,
        var pressure: Int = 0,
        var rain: Rain = Rain(),
        var sunrise: Int = 0,
        var sunset: Int = 0,
        var temp: Double = 0.0,
        var uvi: Double = 0.0,
        var visibility: Int = 0,
        var weather: List<Weather> = listOf(),
        var wind_deg: Double = 0.0,
        var wind_gust: Double = 0.0,
        var wind_speed: Double = 0.0
    )

    data class Minutely(
        var dt: Int = 0,
        var precipitation: Double = 0.0
    )

    /**
     * One forecast day. Only dt, temp.max, temp.min and weather come from the built JSON.
     */
    data class Daily(
        var clouds: Int = 0,
        var dew_point: Double = 0.0,
        var dt: Int = 0,
        var feels_like: FeelsLike = FeelsLike(),
        var humidity: Int = 0,
        var moon_phase: Double = 0.0,
        var moonrise: Int = 0,
        var moonset: Int = 0,
        var pop: Double = 0.0,
        var pressure: Double = 0.0,
        var rain: Double = 0.0,
        var sunrise: Int = 0,
        var sunset: Int = 0,
        var temp: Temp = Temp(),
        var uvi: Double = 0.0,
        var weather: List<Weather> = listOf(),
        var wind_deg: Double = 0.0,
        var wind_gust: Double = 0.0,
        var wind_speed: Double = 0.0
    )

    /**
     * The parse target for the JSON that doInBackground builds. Fields it does not write keep
     * their defaults.
     */
    class OneCallWeather(
        var current: Current = Current(),
        var daily: List<Daily> = listOf(),
        var hourly: List<Hourly> = listOf(),
        var lat: Double = 0.0,
        var lon: Double = 0.0,
        var timezone: String = "",
        var timezone_offset: Int = 0
    )

    companion object {
        /** The OpenWeatherMap API root; a setting, so a test can point it at a local server. */
        var baseUrl = "https://api.openweathermap.org/data/2.5/"
    }

    /**
     * Daily temperatures. Only max and min are set, from the per-day extremes.
     */
    data class Temp(
        var day: Double = 0.0,
        var eve: Double = 0.0,
        var max: Double = 0.0,
        var min: Double = 0.0,
        var morn: Double = 0.0,
        var night: Double = 0.0
    )

    /**
     * Feels-like values by part of day. Nothing built by doInBackground fills them, so they keep
     * their defaults.
     */
    data class FeelsLike(
        var day: Double = 0.0,
        var eve: Double = 0.0,
        var morn: Double = 0.0,
        var night: Double = 0.0
    )


}
