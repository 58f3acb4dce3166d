/*
 * Builds the whole workbook as one string in memory and writes it to the file in one step at the
 * end. exportCustomTable opens the database read-only on a new thread and, for each requested
 * table in order, gets a list of rows whose first row is the header. The "data" rows come from
 * dataRows, and every other table comes from tableRows. Each table becomes one worksheet with a
 * bold header row and wrapping body cells, and every cell is typed as a String. onStart runs on
 * the caller's thread, and onCompleted or onError is posted to the main looper.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.module

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes tables of the app's SQLite database (dbName) as an Excel workbook (XML Spreadsheet 2003,
 * which Excel and LibreOffice open as .xls) into exportPath. The "data" table is written from the
 * records handed in, with the columns that ModelConfig turns on; any other table is copied as is.
 * The work runs on a background thread; the listener is called on the main thread.
 */
class ExportExcel(private val context: Context, private val dbName: String, private val exportPath: String) {

    /**
     * Each flag adds or drops one column of the data sheet. The Type column has no flag and is
     * always written. showExtendedData controls whether columns from the extendedData table are
     * appended.
     */
    class ModelConfig {
        var showLabelCode = true
        var showLabelGroup = true
        var showLabelTitle = true
        var showLabelDesc = true
        var showExtendedData = true
        var showLabelAreaSize = true
        var showLabelLengthSize = true
        var showLabelCreateDate = true
        var showLabelLocation = true
        var showLabelUTM = true
        var showLabelLatLng = true
        var showLabelCoordinateGEO = true
        var showLabelCoordinateUTM = true
        var showLabelCoordinateMGRS = true
    }

    /**
     * The callbacks onCompleted and onError are posted to the main thread; onStart runs on the
     * thread that called exportCustomTable.
     */
    interface ExportListener {
        fun onStart()
        fun onCompleted(filePath: String?)
        fun onError(e: Exception?)
    }

    /**
     * The order of tables is the order of the worksheets. fileName is used as given, so it must
     * carry its own extension.
     */
    fun exportCustomTable(tables: ArrayList<String>, data: ArrayList<ModelData>, config: ModelConfig, fileName: String, listener: ExportListener) {
        val main = Handler(Looper.getMainLooper())
        // Called synchronously, before the worker thread starts.
        listener.onStart()
        Thread {
            try {
                val dir = File(exportPath)
                // If the folder cannot be created, the later file write throws and onError
                // receives the exception.
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                // Opened read-only. The finally block below closes it even when a table query
                // throws, and that exception still reaches onError.
                val db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).path, null, SQLiteDatabase.OPEN_READONLY)
                val sb = StringBuilder()
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n")
                sb.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n")
                // Style "h" is the bold header style. Style "w" wraps text, so the multi-line
                // coordinate cells show one point per line.
                sb.append("<Styles><Style ss:ID=\"h\"><Font ss:Bold=\"1\"/></Style><Style ss:ID=\"w\"><Alignment ss:WrapText=\"1\"/></Style></Styles>\n")
                try {
                    for (table in tables) {
                        val rows = if (table == "data") dataRows(db, data, config) else tableRows(db, table)
                        sb.append("<Worksheet ss:Name=\"").append(escape(table)).append("\"><Table>\n")
                        rows.forEachIndexed { i, row ->
                            sb.append("<Row>")
                            for (cell in row) {
                                // Row index 0 is always the header produced by dataRows or
                                // tableRows.
                                sb.append(if (i == 0) "<Cell ss:StyleID=\"h\">" else "<Cell ss:StyleID=\"w\">")
                                sb.append("<Data ss:Type=\"String\">").append(escape(cell)).append("</Data></Cell>")
                            }
                            sb.append("</Row>\n")
                        }
                        sb.append("</Table></Worksheet>\n")
                    }
                } finally {
                    db.close()
                }
                sb.append("</Workbook>\n")
                // Nothing is written until every sheet is built, so a failure leaves no file. An
                // existing file with the same name is replaced.
                file.writeText(sb.toString(), Charsets.UTF_8)
                main.post { listener.onCompleted(file.absolutePath) }
            } catch (e: Exception) {
                main.post { listener.onError(e) }
            }
        }.start()
    }

    /**
     * Builds the header in a fixed order, and each record's cells follow the same flags in the
     * same order, so the columns line up. Extended-data columns can only be named after all
     * records are scanned, so they are appended to the header and to every row at the end.
     */
    private fun dataRows(db: SQLiteDatabase, data: ArrayList<ModelData>, c: ModelConfig): List<List<String>> {
        val header = ArrayList<String>()
        if (c.showLabelCreateDate) header.add("Create Date")
        if (c.showLabelCode) header.add("Code")
        if (c.showLabelTitle) header.add("Name")
        if (c.showLabelDesc) header.add("Detail")
        if (c.showLabelAreaSize) header.add("Area(m²)")
        if (c.showLabelLengthSize) header.add("Length(m)")
        if (c.showLabelGroup) header.add("Group")
        if (c.showLabelLocation) header.add("Place")
        header.add("Type")
        if (c.showLabelLatLng) header.add("Center Lat,Lng")
        if (c.showLabelUTM) header.add("Center UTM")
        if (c.showLabelCoordinateGEO) header.add("Coordinates GEO")
        if (c.showLabelCoordinateUTM) header.add("Coordinates UTM")
        if (c.showLabelCoordinateMGRS) header.add("Coordinates MGRS")
        val rows = ArrayList<ArrayList<String>>()
        val extendedNames = ArrayList<String>()
        val extended = ArrayList<Map<String, String>>()
        val df = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        val converter = GeoCoordinateConverter()
        for (d in data) {
            val row = ArrayList<String>()
            // createDate is read as epoch milliseconds and formatted in the device's default
            // locale. A value that is not a number is copied as it is.
            if (c.showLabelCreateDate) row.add(d.createDate?.toLongOrNull()?.let { df.format(Date(it)) } ?: d.createDate.orEmpty())
            if (c.showLabelCode) row.add(d.code.orEmpty())
            if (c.showLabelTitle) row.add(d.name.orEmpty())
            if (c.showLabelDesc) row.add(d.detail.orEmpty())
            if (c.showLabelAreaSize) row.add(d.area.orEmpty())
            if (c.showLabelLengthSize) row.add(d.length.orEmpty())
            // One lookup per record. A missing group row gives the no_group text; a null groupId
            // is looked up as an empty string.
            if (c.showLabelGroup) row.add(query(db, "SELECT groupName FROM groupData WHERE id = ?", d.groupId.orEmpty())
                ?: context.getString(R.string.no_group))
            if (c.showLabelLocation) row.add(d.locationName.orEmpty())
            row.add(d.markType.orEmpty())
            if (c.showLabelLatLng) row.add("${d.latitudeCenter},${d.longitudeCenter}")
            if (c.showLabelUTM) row.add(UTMCoordinateFormatter.format(context, d.latitudeCenter, d.longitudeCenter))
            // dataLatLng holds "lat,lng" pairs separated by "|". Blank or malformed pieces are
            // dropped, so "1.5,2.5||x,3" yields the single point (1.5, 2.5).
            val points = d.dataLatLng.orEmpty().split("|").filter { it.isNotBlank() }.mapNotNull {
                val p = it.split(",")
                val lat = p.getOrNull(0)?.toDoubleOrNull()
                val lng = p.getOrNull(1)?.toDoubleOrNull()
                if (lat == null || lng == null) null else lat to lng
            }
            // Points are joined with newlines; escape turns each newline into a character
            // reference, so it survives inside the XML cell.
            if (c.showLabelCoordinateGEO) row.add(points.joinToString("\n") { "${it.first},${it.second}" })
            if (c.showLabelCoordinateUTM) row.add(points.joinToString("\n") { UTMCoordinateFormatter.format(context, it.first, it.second) })
            if (c.showLabelCoordinateMGRS) row.add(points.joinToString("\n") {
                // A point that the MGRS conversion rejects with IllegalArgumentException is shown
                // as "-", and the other points are still converted.
                try { converter.latLon2MGRS(it.first, it.second) } catch (e: IllegalArgumentException) { "-" }
            })
            // A map is added for every record, even an empty one, so extended[i] stays aligned
            // with rows[i] for the padding step below.
            val ext = LinkedHashMap<String, String>()
            if (c.showExtendedData) {
                db.rawQuery("SELECT name, value FROM extendedData WHERE dataId = ?", arrayOf(d.id.toString())).use { cur ->
                    while (cur.moveToNext()) {
                        val name = cur.getString(0) ?: continue
                        // Names keep their first-seen order across all records. A name repeated
                        // within one record keeps its last value.
                        if (name !in extendedNames) extendedNames.add(name)
                        ext[name] = cur.getString(1).orEmpty()
                    }
                }
            }
            extended.add(ext)
            rows.add(row)
        }
        header.addAll(extendedNames)
        // A record without a given name gets an empty cell. For example, if A has {soil} and B has
        // {crop}, the header ends "soil, crop", A ends "value, (empty)" and B ends "(empty),
        // value".
        rows.forEachIndexed { i, row -> extendedNames.forEach { row.add(extended[i][it].orEmpty()) } }
        return listOf<List<String>>(header) + rows
    }

    /**
     * Copies every column of the table, with the column names as the header. BLOB cells and null
     * values become empty strings.
     */
    private fun tableRows(db: SQLiteDatabase, table: String): List<List<String>> {
        val rows = ArrayList<List<String>>()
        db.query(table, null, null, null, null, null, null).use { cur ->
            rows.add(cur.columnNames.toList())
            while (cur.moveToNext()) {
                rows.add((0 until cur.columnCount).map { if (cur.getType(it) == android.database.Cursor.FIELD_TYPE_BLOB) "" else cur.getString(it).orEmpty() })
            }
        }
        return rows
    }

    /**
     * Returns the first column of the first row, or null when no row matches.
     */
    private fun query(db: SQLiteDatabase, sql: String, arg: String): String? =
        db.rawQuery(sql, arrayOf(arg)).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * "&" is replaced first, so the ampersands of the entities added afterwards are not escaped
     * again.
     */
    private fun escape(s: String): String = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("\n", "&#10;")
}
