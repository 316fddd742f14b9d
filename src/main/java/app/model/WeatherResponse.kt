/*
 * Maps a weather JSON payload onto Gson-bound properties: the outer object holds one nested
 * location record under the "locations" key. That record carries times, humidity, names in two
 * languages, status text and image, temperatures and wind. Every property is nullable and starts
 * as null, so a key missing from the JSON leaves its property null rather than failing. The nested
 * class also offers chained setters for building a record in code.
 */
package app.model

import com.google.gson.annotations.SerializedName

class WeatherResponse {
    /**
     * Bound to a single JSON object, not a list, despite the plural key. It stays null when the
     * key is absent.
     */
    @SerializedName("locations")
    var locations: WeatherResponse.LocationWeather? = null

    class LocationWeather {
        @SerializedName("day_time")
        var dayTime: String? = null

        @SerializedName("humidity")
        var humidity: Int? = null

        @SerializedName("local_time")
        var localTime: String? = null

        /**
         * SerializedName overrides the property name, so the mixed-case key must match the JSON
         * spelling exactly.
         */
        @SerializedName("location_Arabic_name")
        var locationArabicName: String? = null

        @SerializedName("location_English_name")
        var locationEnglishName: String? = null

        @SerializedName("real_feel_temperature")
        var realFeelTemperature: Int? = null

        @SerializedName("status_img")
        var statusImg: String? = null

        @SerializedName("status_text_ar")
        var statusTextAr: String? = null

        @SerializedName("status_text_en")
        var statusTextEn: String? = null

        @SerializedName("temperature")
        var temperature: Int? = null

        /**
         * Double, unlike the other numeric fields, so a fractional direction such as 12.5 parses
         * here. The Int fields expect whole numbers.
         */
        @SerializedName("wind_direction")
        var windDirection: Double? = null

        @SerializedName("wind_speed")
        var windSpeed: Int? = null
        /**
         * Each with* setter assigns its field on this same instance and returns it, so calls
         * chain. For example, LocationWeather().withHumidity(60).withTemperature(25) yields one
         * object with both set and everything else null.
         */
        fun withDayTime(dayTime: String?): WeatherResponse.LocationWeather {
            this.dayTime = dayTime
            return this
        }

        fun withHumidity(humidity: Int?): WeatherResponse.LocationWeather {
            this.humidity = humidity
            return this
        }

        fun withLocalTime(localTime: String?): WeatherResponse.LocationWeather {
            this.localTime = localTime
            return this
        }

        fun withLocationArabicName(locationArabicName: String?): WeatherResponse.LocationWeather {
            this.locationArabicName = locationArabicName
            return this
        }

        fun withLocationEnglishName(locationEnglishName: String?): WeatherResponse.LocationWeather {
            this.locationEnglishName = locationEnglishName
            return this
        }

        fun withRealFeelTemperature(realFeelTemperature: Int?): WeatherResponse.LocationWeather {
            this.realFeelTemperature = realFeelTemperature
            return this
        }

        fun withStatusImg(statusImg: String?): WeatherResponse.LocationWeather {
            this.statusImg = statusImg
            return this
        }

        fun withStatusTextAr(statusTextAr: String?): WeatherResponse.LocationWeather {
            this.statusTextAr = statusTextAr
            return this
        }

        fun withStatusTextEn(statusTextEn: String?): WeatherResponse.LocationWeather {
            this.statusTextEn = statusTextEn
            return this
        }

        fun withTemperature(temperature: Int?): WeatherResponse.LocationWeather {
            this.temperature = temperature
            return this
        }

        fun withWindDirection(windDirection: Double?): WeatherResponse.LocationWeather {
            this.windDirection = windDirection
            return this
        }

        /**
         * Passing null clears the field, since no setter checks its argument.
         */
        fun withWindSpeed(windSpeed: Int?): WeatherResponse.LocationWeather {
            this.windSpeed = windSpeed
            return this
        }
    }
}
