package ac.news.almamlaka.Model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

class WeatherModel : Serializable {


    @b_2("data")
    var data: Data? = null
    /**
     * Both httpcode and data stay null unless set; check each before use.
     */
    @b_2("httpcode")
    var httpcode: Int? = null


    /**
     * An inner class keeps a reference to its WeatherModel, so Java serialization of one also
     * writes the outer object; WeatherModel must stay Serializable for that to work.
     */
    inner class DayTime : Serializable {
        @b_2("status_text")
        var statusText: String? = null
        @b_2("wind_speed")
        var windSpeed: Int? = null
        @b_2("wind_direction_name_min")
        var windDirectionNameMin: String? = null
        @b_2("status_img")
        var statusImg: String? = null
        @b_2("relative_humidity")
        var relativeHumidity: String? = null
        @b_2("wind_direction")
        var windDirection: Int? = null
        /**
         * Temperature, feel and humidity are Strings, while wind values are Int and precipitation
         * is Double; parse the Strings before any arithmetic.
         */
        @b_2("temperature")
        var temperature: String? = null
        @b_2("real_feel_temperature")
        var realFeelTemperature: String? = null
        @b_2("total_precipitation")
        var totalPrecipitation: Double? = null
        @b_2("wind_direction_name_max")
        var windDirectionNameMax: String? = null
        @b_2("avg_max_temperature")
        var avgMaxTemperature: AvgMaxTemperature_? = null
        @b_2("wind_direction_name_en_max")
        var windDirectionNameEnMax: String? = null
        @b_2("wind_direction_name_en_min")
        var windDirectionNameEnMin: String? = null
    }

    /**
     * Mirrors DayTime field for field, except for the type of avgMaxTemperature.
     */
    inner class NightTime : Serializable {
        @b_2("status_text")
        var statusText: String? = null
        @b_2("wind_speed")
        var windSpeed: Int? = null
        @b_2("wind_direction_name_min")
        var windDirectionNameMin: String? = null
        @b_2("status_img")
        var statusImg: String? = null
        @b_2("relative_humidity")
        var relativeHumidity: String? = null
        @b_2("wind_direction")
        var windDirection: Int? = null
        @b_2("temperature")
        var temperature: String? = null
        @b_2("real_feel_temperature")
        var realFeelTemperature: String? = null
        @b_2("total_precipitation")
        var totalPrecipitation: Double? = null
        @b_2("wind_direction_name_max")
        var windDirectionNameMax: String? = null
        /**
         * NightTime uses AvgMaxTemperature and DayTime uses AvgMaxTemperature_; they have the same
         * fields but are distinct types, so a value of one cannot be assigned to the other.
         */
        @b_2("avg_max_temperature")
        var avgMaxTemperature: AvgMaxTemperature? = null
        @b_2("wind_direction_name_en_max")
        var windDirectionNameEnMax: String? = null
        @b_2("wind_direction_name_en_min")
        var windDirectionNameEnMin: String? = null

    }

    inner class AvgMaxTemperature : Serializable {
        @b_2("max")
        var max: Double? = null
        @b_2("min")
        var min: Double? = null
    }

    inner class AvgMaxTemperature_ : Serializable {
        @b_2("max")
        var max: Double? = null
        @b_2("min")
        var min: Double? = null
    }

    inner class Info : Serializable {
        @b_2("arabic_name")
        var arabicName: String? = null
        @b_2("country_english_name")
        var countryEnglishName: String? = null
        @b_2("country_arabic_name")
        var countryArabicName: String? = null
    }

    inner class Data : Serializable {
        @b_2("locations")
        var locations: Locations? = null
    }

    inner class Daily : Serializable {
        @b_2("day_time")
        var dayTime: DayTime? = null
        @b_2("night_time")
        var nightTime: NightTime? = null
        @b_2("day")
        var day: String? = null
        @b_2("dayname")
        var dayname: String? = null
        @b_2("dayname_ar")
        var daynameAr: String? = null
        @b_2("dayname_en")
        var daynameEn: String? = null
        @b_2("dayname_ar_short")
        var daynameArShort: String? = null
        @b_2("dayname_en_short")
        var daynameEnShort: String? = null
    }

    inner class NumbersObjects : Serializable {
        @b_2("info")
        var info: Info? = null
        /**
         * Stays null unless set; guard before iterating.
         */
        @b_2("daily")
        var daily: List<Daily>? = null
    }

    /**
     * The setters are private, so only code inside Locations or reflection can fill these
     * properties. Each location needs its own property whose b_2 string matches the name.
     */
    inner class Locations : Serializable {
        @b_2("_1245")
        var _1245: NumbersObjects? = null
            private set

        @b_2("_1803")
        var _1803: NumbersObjects? = null
            private set

        @b_2("_1805")
        var _1805: NumbersObjects? = null
            private set

        @b_2("_1809")
        var _1809: NumbersObjects? = null
            private set

        @b_2("_1812")
        var _1812: NumbersObjects? = null
            private set

        @b_2("_1820")
        var _1820: NumbersObjects? = null
            private set

        @b_2("_1822")
        var _1822: NumbersObjects? = null
            private set

        @b_2("_1833")
        var _1833: NumbersObjects? = null
            private set

        @b_2("_1834")
        var _1834: NumbersObjects? = null
            private set

        @b_2("_1839")
        var _1839: NumbersObjects? = null
            private set

        @b_2("_1841")
        var _1841: NumbersObjects? = null
            private set

        @b_2("_1843")
        var _1843: NumbersObjects? = null
            private set

        @b_2("_1844")
        var _1844: NumbersObjects? = null
            private set

        @b_2("_184")
        var _184: NumbersObjects? = null
            private set

        @b_2("_185")
        var _185: NumbersObjects? = null
            private set

        @b_2("_186")
        var _186: NumbersObjects? = null
            private set

        @b_2("_1419")
        var _1419: NumbersObjects? = null
            private set

        @b_2("_422")
        var _422: NumbersObjects? = null
            private set

        @b_2("_423")
        var _423: NumbersObjects? = null
            private set

        @b_2("_425")
        var _425: NumbersObjects? = null
            private set
    }
}
