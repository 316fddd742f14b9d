/*
 * Declares an empty subclass of Firebase's instance-ID service that adds no behavior.
 */
package ac.news.almamlaka.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
