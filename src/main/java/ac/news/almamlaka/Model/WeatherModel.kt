/*
 * Maps a weather response parsed by Gson: data leads to locations, whose properties each hold one
 * location's NumbersObjects, which pairs Info names with a list of Daily entries. Each Daily
 * splits into DayTime and NightTime readings, and those reach their max and min through
 * AvgMaxTemperature_ and AvgMaxTemperature. Every nested class is inner, so each instance belongs
 * to an enclosing WeatherModel. Any key absent from the JSON leaves its property null, so callers
 * must null-check down the whole chain.
 */
package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WeatherModel : Serializable {


    @SerializedName("data")
    var data: Data? = null
    /**
     * Read from the body like any other field; nothing here ties it to whether data is filled.
     */
    @SerializedName("httpcode")
    var httpcode: Int? = null


    /**
     * Same fields and keys as NightTime, differing only in the class used for avgMaxTemperature.
     */
    inner class DayTime : Serializable {
        @SerializedName("status_text")
        var statusText: String? = null
        /**
         * Gson fails the whole parse if wind_speed arrives with a fractional part, since the type
         * is Int; temperature and humidity are Strings instead.
         */
        @SerializedName("wind_speed")
        var windSpeed: Int? = null
        @SerializedName("wind_direction_name_min")
        var windDirectionNameMin: String? = null
        @SerializedName("status_img")
        var statusImg: String? = null
        @SerializedName("relative_humidity")
        var relativeHumidity: String? = null
        @SerializedName("wind_direction")
        var windDirection: Int? = null
        @SerializedName("temperature")
        var temperature: String? = null
        @SerializedName("real_feel_temperature")
        var realFeelTemperature: String? = null
        /**
         * Double, so a fractional precipitation value parses where the Int fields would not.
         */
        @SerializedName("total_precipitation")
        var totalPrecipitation: Double? = null
        @SerializedName("wind_direction_name_max")
        var windDirectionNameMax: String? = null
        /**
         * Uses AvgMaxTemperature_, while NightTime uses AvgMaxTemperature; both classes read the
         * same max and min keys.
         */
        @SerializedName("avg_max_temperature")
        var avgMaxTemperature: AvgMaxTemperature_? = null
        @SerializedName("wind_direction_name_en_max")
        var windDirectionNameEnMax: String? = null
        @SerializedName("wind_direction_name_en_min")
        var windDirectionNameEnMin: String? = null
    }

    inner class NightTime : Serializable {
        @SerializedName("status_text")
        var statusText: String? = null
        @SerializedName("wind_speed")
        var windSpeed: Int? = null
        @SerializedName("wind_direction_name_min")
        var windDirectionNameMin: String? = null
        @SerializedName("status_img")
        var statusImg: String? = null
        @SerializedName("relative_humidity")
        var relativeHumidity: String? = null
        @SerializedName("wind_direction")
        var windDirection: Int? = null
        @SerializedName("temperature")
        var temperature: String? = null
        @SerializedName("real_feel_temperature")
        var realFeelTemperature: String? = null
        @SerializedName("total_precipitation")
        var totalPrecipitation: Double? = null
        @SerializedName("wind_direction_name_max")
        var windDirectionNameMax: String? = null
        @SerializedName("avg_max_temperature")
        var avgMaxTemperature: AvgMaxTemperature? = null
        @SerializedName("wind_direction_name_en_max")
        var windDirectionNameEnMax: String? = null
        @SerializedName("wind_direction_name_en_min")
        var windDirectionNameEnMin: String? = null

    }

    /**
     * Identical in fields and keys to AvgMaxTemperature_, so one JSON object fits either.
     */
    inner class AvgMaxTemperature : Serializable {
        @SerializedName("max")
        var max: Double? = null
        @SerializedName("min")
        var min: Double? = null
    }

    inner class AvgMaxTemperature_ : Serializable {
        @SerializedName("max")
        var max: Double? = null
        @SerializedName("min")
        var min: Double? = null
    }

    /**
     * Arabic and English names for one location, country names included.
     */
    inner class Info : Serializable {
        @SerializedName("arabic_name")
        var arabicName: String? = null
        @SerializedName("country_english_name")
        var countryEnglishName: String? = null
        @SerializedName("country_arabic_name")
        var countryArabicName: String? = null
    }

    /**
     * Sole route from the top-level response to the per-location data.
     */
    inner class Data : Serializable {
        @SerializedName("locations")
        var locations: Locations? = null
    }

    /**
     * One day's forecast; the day name comes in several forms, plain, Arabic, English and short,
     * beside the day and night readings.
     */
    inner class Daily : Serializable {
        @SerializedName("day_time")
        var dayTime: DayTime? = null
        @SerializedName("night_time")
        var nightTime: NightTime? = null
        @SerializedName("day")
        var day: String? = null
        @SerializedName("dayname")
        var dayname: String? = null
        @SerializedName("dayname_ar")
        var daynameAr: String? = null
        @SerializedName("dayname_en")
        var daynameEn: String? = null
        @SerializedName("dayname_ar_short")
        var daynameArShort: String? = null
        @SerializedName("dayname_en_short")
        var daynameEnShort: String? = null
    }

    /**
     * One location's entry under Locations: info names it and daily lists its days in the order
     * the JSON array gives them.
     */
    inner class NumbersObjects : Serializable {
        @SerializedName("info")
        var info: Info? = null
        @SerializedName("daily")
        var daily: List<Daily>? = null
    }

    /**
     * The setters are private, so only code inside Locations or reflection can fill these
     * properties. Each location needs its own property whose SerializedName string matches the name.
     */
    inner class Locations : Serializable {
        /**
         * A key that is absent from the JSON leaves its property null, and a location key with no
         * property here is dropped by Gson.
         */
        @SerializedName("_1245")
        var _1245: NumbersObjects? = null
            private set

        @SerializedName("_1803")
        var _1803: NumbersObjects? = null
            private set

        @SerializedName("_1805")
        var _1805: NumbersObjects? = null
            private set

        @SerializedName("_1809")
        var _1809: NumbersObjects? = null
            private set

        @SerializedName("_1812")
        var _1812: NumbersObjects? = null
            private set

        @SerializedName("_1820")
        var _1820: NumbersObjects? = null
            private set

        @SerializedName("_1822")
        var _1822: NumbersObjects? = null
            private set

        @SerializedName("_1833")
        var _1833: NumbersObjects? = null
            private set

        @SerializedName("_1834")
        var _1834: NumbersObjects? = null
            private set

        @SerializedName("_1839")
        var _1839: NumbersObjects? = null
            private set

        @SerializedName("_1841")
        var _1841: NumbersObjects? = null
            private set

        @SerializedName("_1843")
        var _1843: NumbersObjects? = null
            private set

        @SerializedName("_1844")
        var _1844: NumbersObjects? = null
            private set

        /**
         * Keys are matched as whole strings, so _184 and _1841 are separate locations.
         */
        @SerializedName("_184")
        var _184: NumbersObjects? = null
            private set

        @SerializedName("_185")
        var _185: NumbersObjects? = null
            private set

        @SerializedName("_186")
        var _186: NumbersObjects? = null
            private set

        /**
         * Reading a location means naming its property in code; there is no lookup by key at
         * runtime.
         */
        @SerializedName("_1419")
        var _1419: NumbersObjects? = null
            private set

        @SerializedName("_422")
        var _422: NumbersObjects? = null
            private set

        @SerializedName("_423")
        var _423: NumbersObjects? = null
            private set

        @SerializedName("_425")
        var _425: NumbersObjects? = null
            private set
    }
}
