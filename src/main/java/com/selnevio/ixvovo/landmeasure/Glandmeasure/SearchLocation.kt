/*
 * Lets the user choose a location in one of four ways: free-text place search, decimal latitude
 * and longitude, UTM zone with easting and northing, or a geohash. The chosen point goes back to
 * the caller as "lat" and "lng" extras. onCreate reads the caller's own position from the same
 * extra names, and setEvent wires tabs that switch between the four input panels through
 * setViewType. Text search runs FindPlaces on a background task against esriUrl, and also
 * placesUrl for purchasers. When that yields nothing, findPlaceAPI falls back to the Places SDK.
 * Results go into placeList, which PlaceFindAdapter reads directly, and every confirm path ends in
 * setResultIntent, which finishes the activity.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.firebase.geofire.core.GeoHash
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.CustomSpinnerAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivitySearchLocationBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMInputFormat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMZoneFormat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil

import java.io.IOException
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared state is split in two. The UTM fields are written by the spinner and toggle listeners and
 * read by searchUTM, while placeList is filled by the search paths and read live by
 * PlaceFindAdapter.
 */
class SearchLocation : BaseActivity() {
    lateinit var binding: ActivitySearchLocationBinding
    /**
     * The caller's position, used as the search centre and for distances. It becomes (0.0, 0.0)
     * when the caller sent no extras, and a latitude of exactly 0.0 turns distance display off in
     * both search paths.
     */
    lateinit var latLngMyLocation: LatLng
    /**
     * Decides whether the indicator spinner offers N/S or latitude bands, and how searchUTM
     * derives the hemisphere. The start value is replaced in setZone before any UTM input can be
     * confirmed.
     */
    private var utmFormat = UTMFormat.HEMISPHERE
    /**
     * Zone number from 1 to 60, taken from the zone spinner's item text rather than its position.
     */
    private var selectedUTMZone = 1
    /**
     * The hemisphere and the band are kept in separate fields so that switching format and back
     * reselects each one's last choice in updateUTMIndicator.
     */
    private var selectedHemisphere = "N"
    private var selectedLatitudeBand = "N"
    /**
     * Replaced wholesale by FindPlaces.onPostExecute or appended to one by one by findPlaceAPI.
     * The adapter reads it on every bind, so a change shows once setAdap or a rebind runs.
     */
    var placeList = ArrayList<ModelPlace>()

    /**
     * The binding must be inflated before anything touches views. latLngMyLocation is set before
     * setEvent so that any search started later has a centre.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLocationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        latLngMyLocation = LatLng(lat,lng)
        database()
        setWidget()
        setEvent()
    }

    /**
     * Start state: no results, no spinner, and the voice button in place of the clear button
     * because the query is still empty.
     */
    private fun setWidget() {
        binding.layoutResultPlaceLL.visibility = View.GONE
        binding.loadPlaceLL.visibility= View.GONE
        binding.clearLL.visibility = View.GONE
        binding.voiceLL.visibility = View.VISIBLE
    }

    /**
     * setZone runs before the first setViewType so the UTM spinners and the toggle group are
     * populated even while the UTM panel is hidden.
     */
    private fun setEvent(){
        setZone()
        setViewType("Place")
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.clearLL.setOnClickListener {
            binding.queryEdt.setText(null)
        }
        // Starts free-form speech recognition in the device language. The answer arrives in
        // onActivityResult under REQUEST_SPEECH.
        binding.voiceLL.setOnClickListener {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.please_say))
            // startActivityForResult throws when no app can handle the recognizer intent. That
            // case becomes a "not supported" toast instead of a crash.
            try { startActivityForResult(intent, REQUEST_SPEECH) }
            catch (e: Exception) { Toast.makeText(applicationContext, getString(R.string.alert_device_not_support), Toast.LENGTH_SHORT).show() }
        }
        // Only the keyboard's search action starts a search, and it returns true to consume the
        // event. Any other action returns false, so the default handling still happens.
        binding.queryEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findPlace()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.queryEdt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            // Whitespace-only text counts as empty. For example, "  " shows the voice button,
            // while " a" shows the clear button.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if(p0.toString().trim().isEmpty()){
                    binding.clearLL.visibility=View.GONE
                    binding.voiceLL.visibility=View.VISIBLE
                }else{
                    binding.clearLL.visibility=View.VISIBLE
                    binding.voiceLL.visibility=View.GONE
                }
            }
            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // Blank fields are rejected first with a field error. Anything that then fails to parse
        // falls to the catch block and a toast.
        binding.okGEOLL.setOnClickListener {
            if (binding.latEdt.text.toString().length==0){
                InputError.show(binding.latEdt, getString(R.string.please_enter) + " Latitude"); return@setOnClickListener
            }
            if (binding.lngEdt.text.toString().length==0){
                InputError.show(binding.lngEdt, getString(R.string.please_enter)+ " Longitude"); return@setOnClickListener
            }
            try {
                // A comma is turned into a dot so locale-style input such as "13,75" parses as
                // 13.75.
                val la = binding.latEdt.text.toString().trim().replace(",",".").toDouble()
                val ln = binding.lngEdt.text.toString().trim().replace(",",".").toDouble()
                setResultIntent(LatLng(la,ln))
            }catch (_ : Exception){
                Toast.makeText(this, getString(R.string.please_enter)+ " Latitude, Longitude", Toast.LENGTH_SHORT).show()
            }
        }
        binding.okUTMLL.setOnClickListener {
            searchUTM()
        }
        // An empty geohash gets a field error. Any exception from GeoHash.locationFromHash shows
        // the generic failure alert instead of returning a point.
        binding.okGeohashLL.setOnClickListener {
            if (binding.geohashEdt.text.toString().isNotEmpty()){
                try {
                    val location = GeoHash.locationFromHash(binding.geohashEdt.text.toString())
                    setResultIntent(LatLng(location.latitude,location.longitude))
                }catch (e : Exception){
                    alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                }
            }else { InputError.show(binding.geohashEdt, getString(R.string.please_enter)+" Geohash") }
        }
        // Maps tab positions to panels: 0 is Place, 1 is GEO and 2 is UTM. Any other position
        // shows Geohash.
        binding.tabTL.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(p0: TabLayout.Tab?) {
                when(p0!!.position){
                    0 -> { setViewType("Place") }
                    1 -> { setViewType("GEO") }
                    2 -> { setViewType("UTM") }
                    else -> { setViewType("Geohash") }
                }
            }
            override fun onTabReselected(p0: TabLayout.Tab?) { }
            override fun onTabUnselected(p0: TabLayout.Tab?) { }
        })
        setViewType("Place")
    }

    /**
     * Builds the zone spinner and the format toggle, then sets the toggle from
     * UTMCoordinateFormatter.getFormat(this). The listeners are attached before check() so that
     * the initial state flows through the same code as user changes.
     */
    private fun setZone() {
        // Produces the items "1" through "60", so position 0 is zone 1 and position 59 is zone 60.
        val zones = (1..60).map { it.toString() }.toCollection(ArrayList())
        binding.zoneSP.adapter = CustomSpinnerAdapter(this, R.layout.custom_spinner, zones)
        binding.zoneSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedUTMZone = zones[position].toInt()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // The same spinner serves both formats. Its value is stored into the hemisphere or band
        // field according to utmFormat at the moment of selection.
        binding.utmIndicatorSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val value = parent?.getItemAtPosition(position)?.toString() ?: return
                if (utmFormat == UTMFormat.HEMISPHERE) {
                    selectedHemisphere = value
                } else {
                    selectedLatitudeBand = value
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Button unchecks also arrive here with isChecked false. They are ignored so that only the
        // newly checked button decides the format.
        binding.utmFormatTG.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            utmFormat = if (checkedId == R.id.utmLatitudeBandButton) {
                UTMFormat.LATITUDE_BAND
            } else {
                UTMFormat.HEMISPHERE
            }
            updateUTMIndicator()
        }
        // Any value other than LATITUDE_BAND from the formatter maps to HEMISPHERE.
        utmFormat = if (UTMCoordinateFormatter.getFormat(this) == UTMZoneFormat.LATITUDE_BAND) {
            UTMFormat.LATITUDE_BAND
        } else {
            UTMFormat.HEMISPHERE
        }
        binding.utmFormatTG.check(
            if (utmFormat == UTMFormat.LATITUDE_BAND) R.id.utmLatitudeBandButton
            else R.id.utmHemisphereButton
        )
        // The explicit call builds the indicator spinner whether or not check() above notified the
        // listener.
        updateUTMIndicator()
    }

    /**
     * Rebuilds the indicator spinner for the current format and reselects the remembered value.
     * utmFormat is always set before this runs, so the selection callback fired by the new adapter
     * writes back into the matching field.
     */
    private fun updateUTMIndicator() {
        val indicators = if (utmFormat == UTMFormat.HEMISPHERE) {
            listOf("N", "S")
        } else {
            UTMInputFormat.latitudeBands
        }
        val selected = if (utmFormat == UTMFormat.HEMISPHERE) selectedHemisphere else selectedLatitudeBand
        binding.utmIndicatorLabelTV.setText(
            if (utmFormat == UTMFormat.HEMISPHERE) R.string.utm_hemisphere else R.string.utm_latitude_band
        )
        binding.utmIndicatorSP.adapter = CustomSpinnerAdapter(this, R.layout.custom_spinner, ArrayList(indicators))
        // indexOf returns -1 when the remembered value is not in the list. This happens, for
        // example, if "N" is not among latitudeBands, and the -1 is raised to 0 so the first entry
        // is selected.
        binding.utmIndicatorSP.setSelection(indicators.indexOf(selected).coerceAtLeast(0))
    }

    /**
     * Converts the UTM input to latitude and longitude and returns the point only if every check
     * passes. Each failure shows an alert and keeps the activity open.
     */
    private fun searchUTM() {
        val xValue = binding.xEdt.text.toString()
        val yValue = binding.yEdt.text.toString()
        if (xValue.isBlank()) {
            InputError.show(binding.xEdt, getString(R.string.please_enter) + " X")
            return
        }
        if (yValue.isBlank()) {
            InputError.show(binding.yEdt, getString(R.string.please_enter) + " Y")
            return
        }

        // A null here means unparsable or non-finite input. It goes to the same invalid-UTM alert
        // as an out-of-range value.
        val x = parseUTMNumber(xValue)
        val y = parseUTMNumber(yValue)
        // Easting must lie in 100000..900000 and northing in 0..10000000. For example, x=50000
        // fails even when y=4500000, and x=500000 with y=4500000 passes on to conversion.
        if (x != null && y != null && x in 100000.0..900000.0 && y in 0.0..10000000.0) {
            // In band mode the hemisphere comes from the band letter through
            // UTMInputFormat.isNorthernLatitudeBand, so the N/S field is ignored.
            val isNorth = if (utmFormat == UTMFormat.HEMISPHERE) selectedHemisphere == "N" else UTMInputFormat.isNorthernLatitudeBand(selectedLatitudeBand)
            val latLng = try {
                GeoCoordinateConverter().utm2LatLon(selectedUTMZone, isNorth, x, y)
            } catch (_: Exception) {
                showInvalidUTM()
                return
            }
            // getOrNull guards against a result shorter than two values. It turns that case into
            // the invalid alert rather than an index exception.
            val lat = latLng.getOrNull(0)
            val lon = latLng.getOrNull(1)
            // Result must be finite, inside UTM coverage and on the chosen hemisphere
            if (lat == null || lon == null || !lat.isFinite() || !lon.isFinite() || lat !in -80.0..84.0 || lon !in -180.0..180.0 || (isNorth && lat < 0) || (!isNorth && lat > 0)) {
                showInvalidUTM()
                return
            }
            // A band check runs only in band mode. It catches a northing that lands outside the
            // chosen band even though the hemisphere matched, and it uses its own message.
            if (utmFormat == UTMFormat.LATITUDE_BAND && !UTMInputFormat.latitudeMatchesBand(lat, selectedLatitudeBand)) {
                alertBase(this, getString(R.string.alert), getString(R.string.search_utm_band_mismatch))
                return
            }
            setResultIntent(LatLng(lat, lon))
        } else {
            showInvalidUTM()
        }
    }

    /**
     * Trims the input and accepts a comma decimal. For example, " 500000,5 " gives 500000.5, and
     * "abc", "NaN" or "Infinity" give null.
     */
    private fun parseUTMNumber(value: String): Double? {
        return value.trim().replace(",", ".").toDoubleOrNull()?.takeIf { it.isFinite() }
    }

    private fun showInvalidUTM() {
        alertBase(this, getString(R.string.alert), getString(R.string.search_invalid_utm))
    }

    /**
     * Shows exactly one of the four input panels. An unrecognised type string leaves all
     * visibilities unchanged.
     */
    private fun setViewType(type: String){
        when(type){
            "Place" -> {
                binding.layoutPlaceLL.visibility = View.VISIBLE
                binding.layoutGeoLL.visibility = View.GONE
                binding.layoutUTMLL.visibility = View.GONE
                binding.layoutGeohashLL.visibility = View.GONE
            }
            "GEO" -> {
                binding.layoutPlaceLL.visibility = View.GONE
                binding.layoutGeoLL.visibility = View.VISIBLE
                binding.layoutUTMLL.visibility = View.GONE
                binding.layoutGeohashLL.visibility = View.GONE
            }
            "UTM" -> {
                binding.layoutPlaceLL.visibility = View.GONE
                binding.layoutGeoLL.visibility = View.GONE
                binding.layoutUTMLL.visibility = View.VISIBLE
                binding.layoutGeohashLL.visibility = View.GONE
            }
            "Geohash" -> {
                binding.layoutPlaceLL.visibility = View.GONE
                binding.layoutGeoLL.visibility = View.GONE
                binding.layoutUTMLL.visibility = View.GONE
                binding.layoutGeohashLL.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides old results and shows the loading state before the background task starts. setAdap or
     * findPlaceAPI later reverses this.
     */
    private fun findPlace(){
        binding.layoutResultPlaceLL.visibility = View.GONE
        binding.loadPlaceLL.visibility= View.VISIBLE
        FindPlaces().execute(binding.queryEdt.text.toString())
    }

    /**
     * Fallback search through the Places SDK, used only when FindPlaces produced no results. It
     * needs two rounds: autocomplete predictions first, then one place-details fetch per
     * prediction for its coordinates.
     */
    private fun findPlaceAPI(){
        binding.layoutResultPlaceLL.visibility= View.GONE
        binding.loadPlaceLL.visibility= View.VISIBLE

        // The SDK is initialised once per process with the maps key. Later calls skip this and
        // reuse it.
        if (!Places.isInitialized()) {
            Places.initialize(
                applicationContext,
                resources.getString(R.string.google_maps_key)
            )
        }
        val placesClient = Places.createClient(this)
        val token = AutocompleteSessionToken.newInstance()
        // One session token ties this autocomplete request together. The query text is read again
        // from the field at call time.
        val find_place = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(binding.queryEdt.text.toString()).build()
        placesClient.findAutocompletePredictions(find_place).addOnSuccessListener {
            // Cleared once before the detail fetches start. Each fetch then appends as it
            // completes, so the row order follows completion order, not prediction order.
            placeList.clear()
            if (it.autocompletePredictions.size>0){
                for(key in it.autocompletePredictions){
                    val placeId: String = key.placeId
                    val placeFields = listOf(Place.Field.LAT_LNG)
                    val detail_request = FetchPlaceRequest.newInstance(placeId , placeFields)
                    val places_client = Places.createClient(this)
                    // Only LAT_LNG is requested. The name and address come from the prediction
                    // itself, distance stays empty so the row hides it, and searchType stays empty
                    // so the title keeps its default colour.
                    places_client.fetchPlace(detail_request).addOnSuccessListener{
                        val place = it.place
                        val model = ModelPlace()
                        model.latLng = place.latLng
                        model.placeName = key.getPrimaryText(null).toString()
                        model.placeAddress = key.getFullText(null).toString()
                        model.distance = ""
                        placeList.add(model)
                        // The list and the count are rebuilt after each arrival. With three
                        // predictions, the count reads 1, 2 and then 3 as the details come in.
                        setAdap()
                        binding.resultTV.setText(getString(R.string.search_results)+" "+placeList.size+" "+getString(R.string.items))
                    }.addOnFailureListener {
                        // A failed detail fetch shows "no data" only while nothing has arrived
                        // yet, so one failure does not hide results that already loaded.
                        if (placeList.isEmpty()) {
                            binding.layoutResultPlaceLL.visibility= View.VISIBLE
                            binding.loadPlaceLL.visibility= View.GONE
                            binding.resultTV.setText(getString(R.string.no_find_data))
                        }
                    }
                }
            }else{
                binding.layoutResultPlaceLL.visibility= View.VISIBLE
                binding.loadPlaceLL.visibility= View.GONE
                binding.resultTV.setText(getString(R.string.no_find_data))
            }
        }.addOnFailureListener {
            // Only ApiException failures reach the "no data" state and log the status code.
            if (it is ApiException) {
                    binding.layoutResultPlaceLL.visibility= View.VISIBLE
                    binding.loadPlaceLL.visibility= View.GONE
                    Log.e("LOG", "Place not found: " + it.statusCode)
                    binding.resultTV.setText(getString(R.string.no_find_data))
            }
        }
    }

    /**
     * Handles the speech result. The first recognised phrase replaces the query and starts the
     * same search as the keyboard action.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val text = result!![0]
            binding.queryEdt.setText(text)
            findPlace()
        }
    }

    /**
     * Background text search. doInBackground fills the task's own results list off the main
     * thread, and onPostExecute swaps that list into placeList.
     */
    inner class FindPlaces() : AsyncTask<String, Void, String>() {
        var client = OkHttpClient()
        private val results = ArrayList<ModelPlace>()
        override fun onPreExecute() {
            super.onPreExecute()
            // placeList is cleared on the main thread; the background step collects into results,
            // which are copied into placeList on the main thread afterwards.
            placeList.clear()
        }
        // Esri results are collected first; for purchasers Google results are put in front of them
        override fun doInBackground(vararg params: String?): String? {
            // The raw response text is returned. onPostExecute ignores its argument and uses only
            // results, so an early return of "" just means an empty or partial list.
            var mResult = ""
            try {
                // The location parameter is given as longitude,latitude (x,y). With no caller
                // position this sends 0.0,0.0. Up to 30 candidates are requested, with the name,
                // address and distance fields.
                val esriRequest = Request.Builder()
                    .url(esriUrl + "?f=json&location="
                            +latLngMyLocation.longitude+","
                            +latLngMyLocation.latitude
                            +"&address=${Uri.encode(params[0])}&outFields=Place_addr,PlaceName,Distance&maxLocations=30")
                    .build()
                val responseEsri = client.newCall(esriRequest).execute()
                mResult = responseEsri.body!!.string()
                Log.i("SyncLogin", "success $mResult")
            } catch (e: Exception) { return "" }
            try {
                val jsonObjectList = JSONObject(mResult)
                val jsonArray: JSONArray = JSONArray(jsonObjectList.getString("candidates"))
                val total = jsonArray.length()
                // Each candidate is read twice from the array: once for location x/y and once for
                // attributes. The first malformed candidate stops the loop, so later candidates
                // are dropped while earlier ones are kept.
                for (i in 0 until total) {
                    try {
                        var jsonObject = jsonArray.getJSONObject(i)
                        val model = ModelPlace()
                        jsonObject = JSONObject(jsonObject.getString("location"))
                        val lat = jsonObject.getDouble("y")
                        val lng = jsonObject.getDouble("x")
                        model.latLng = LatLng(lat,lng)
                        jsonObject = jsonArray.getJSONObject(i)
                        jsonObject = JSONObject(jsonObject.getString("attributes"))
                        model.placeName = jsonObject.getString("PlaceName")
                        model.placeAddress = jsonObject.getString("Place_addr")
                        // Esri's Distance is truncated to whole metres as a string. For example,
                        // 1234.9 becomes "1234", which the adapter shows as "1km".
                        model.distance  = if(latLngMyLocation.latitude==0.0) "" else jsonObject.getDouble("Distance").toInt().toString()
                        results.add(model)
                    } catch (e: Exception) { break }
                }
            } catch (_: Exception) { }

            try {
                // Google results are fetched only when isPurchases approves. A failure here
                // returns "" but leaves the Esri entries already in results.
                if(isPurchases(this@SearchLocation)){
                    val key = getString(R.string.place_maps_key)
                    val url = placesUrl + "?key="+key+"&input=${Uri.encode(params[0])}&inputtype=textquery&fields=formatted_address,name,geometry,place_id"
                    val request = Request.Builder().url(url).build()
                    // The logged URL has the key replaced by asterisks. This works because the key
                    // is always followed by "&input" in the URL.
                    Log.i("request googleapis","Request " + url.replace("key=$key&", "key=***&"))
                    // A non-2xx response throws inside use, which closes the response. The outer
                    // catch then ends the task with whatever results hold.
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Unexpected code $response")
                        val jsonData = response.body!!.string()
                        val jSoObject = JSONObject(jsonData)
                        val jsonArrays = jSoObject.getJSONArray("candidates")
                        for (i in 0 until jsonArrays.length()) {
                            val jsonObject = jsonArrays.getJSONObject(i)
                            val name = jsonObject.getString("name")
                            val address = jsonObject.getString("formatted_address")
                            val lat = jsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lat")
                            val lng = jsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lng")
                            val model = ModelPlace()
                            val latlng = LatLng(lat, lng)
                            model.latLng = latlng
                            model.placeName= name
                            model.placeAddress = address
                            // This distance is a full-precision metre value. For example, "850.42"
                            // displays as "850.42m", while Esri distances are whole numbers.
                            model.distance  = if(latLngMyLocation.latitude==0.0) "" else SphericalUtil.computeDistanceBetween(latLngMyLocation,latlng).toString()
                            model.searchType = "google"
                            // Inserting each candidate at index 0 puts Google candidates A then B
                            // ahead of the Esri entries as B, A.
                            results.add(0,model)
                        }
                    }
                }
            }catch (_ : Exception){ return ""  }
            return mResult
        }

        /**
         * Runs on the main thread, so placeList is only replaced here. An empty outcome hands over
         * to the SDK search, which keeps the loading state until it finishes.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            placeList.clear()
            placeList.addAll(results)
            setAdap()
            if (placeList.size > 0) {
                binding.resultTV.text = (getString(R.string.search_results)+" "+placeList.size+" "+getString(R.string.items))
            } else {
                findPlaceAPI()
            }
        }
    }

    /**
     * A new adapter and layout manager are built on each call. Because the adapter reads placeList
     * directly, this also acts as a full refresh, and it ends the loading state.
     */
    internal fun setAdap(){
        binding.layoutResultPlaceLL.visibility = View.VISIBLE
        binding.loadPlaceLL.visibility= View.GONE
        val adapter = PlaceFindAdapter(applicationContext, this)
        binding.placeRCV.adapter = adapter
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        binding.placeRCV.layoutManager = mLayoutManager
    }

    /**
     * Inner to the activity, so it reads placeList, resources and setResultIntent from the
     * enclosing instance.
     */
    @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
    inner class PlaceFindAdapter(private val mContext: Context, private val activity: Activity) : RecyclerView.Adapter<PlaceFindAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var titleTV: TextView
            lateinit var fullNameTV: TextView
            lateinit var distanceTV: TextView
            lateinit var itemLL: LinearLayout
            /**
             * The title's original colours are captured once per holder. They restore a recycled
             * row that last showed a Google result in the accent colour.
             */
            val defaultTitleColors: ColorStateList
            init {
                titleTV = itemView.findViewById(R.id.titleTV)
                defaultTitleColors = titleTV.textColors
                fullNameTV = itemView.findViewById(R.id.fullNameTV)
                distanceTV = itemView.findViewById(R.id.distanceTV)
                itemLL = itemView.findViewById(R.id.itemLL)
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_search_place, parent, false)
            return ViewHolder(view)
        }
        override fun getItemCount(): Int {
            // Reads the live shared list, so the count reflects any change made before the next
            // layout.
            return placeList.size
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = placeList[position]
            holder.titleTV.text  = model.placeName
            holder.fullNameTV.text  = model.placeAddress
            // distance is a metre string. Values of at least 1000 show truncated kilometres, for
            // example "2350.7" gives "2km". Smaller values show as given with "m", for example
            // "850" gives "850m", and an empty string hides the field.
            holder.distanceTV.text  = if(model.distance.isNotEmpty()){
                val m = model.distance
                if (m.toDouble()>=1000){
                    holder.distanceTV.visibility = View.VISIBLE
                    (m.toDouble()/1000).toInt().toString()+"km"
                }else{
                    holder.distanceTV.visibility = View.VISIBLE
                    m +"m"
                }
            }else {
                holder.distanceTV.visibility = View.GONE
                ""
            }
            // Rows from the placesUrl search are marked "google" and get the accent title colour,
            // and every other row resets to the captured default.
            if (model.searchType == "google"){ holder.titleTV.setTextColor(resources.getColor(R.color.colorAccent)) }
            else { holder.titleTV.setTextColor(holder.defaultTitleColors) }
            holder.itemLL.setOnClickListener {
                setResultIntent(model.latLng)
            }
        }
    }

    /**
     * The point goes back under the same "lat"/"lng" keys the caller used for its own position,
     * with the LOCATION_FIND_CUSTOM result code. The activity then finishes.
     */
    private fun setResultIntent(latLng: LatLng?){
        val returnIntent = Intent()
        returnIntent.putExtra("lat",latLng?.latitude)
        returnIntent.putExtra("lng",latLng?.longitude)
        setResult(LOCATION_FIND_CUSTOM,returnIntent)
        finish()
    }


    @SuppressLint("Recycle")
    private fun database() {

    }

    /**
     * One search row. distance holds metres as text, with empty meaning unknown, and searchType
     * "google" marks rows from the placesUrl query.
     */
    data class ModelPlace(
        var latLng: LatLng? = null,
        var placeName : String = "",
        var placeAddress : String = "",
        var distance : String = "",
        var searchType : String = "",
    )

    /**
     * Selects how the UTM north/south side is entered: directly as N/S, or implied by a latitude
     * band letter.
     */
    private enum class UTMFormat {
        HEMISPHERE,
        LATITUDE_BAND
    }

    companion object {
        /** The place-search addresses (Esri for everyone, Google Places for purchasers). */
        var esriUrl = "https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/findAddressCandidates"
        /**
         * Queried with inputtype=textquery. Only name, formatted_address and geometry.location are
         * read back from each candidate.
         */
        var placesUrl = "https://maps.googleapis.com/maps/api/place/findplacefromtext/json"
    }

}
