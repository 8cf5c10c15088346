package com.torbelio.android.plan;

import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.rentalor.app.AppContext;
import com.torbelio.android.plan.manager.cache.FrescoHelper;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates in place of QyerApplication (by its Test- prefix): the JVM host
 * has no native library folder, so Fresco's SoLoader is put in its test mode and its pipeline on Java
 * memory before the real set-up.
 * Every test gets a new Application, so the app's singletons, which a real process builds once, are
 * dropped first.
 */
public class TestQyerApplication extends QyerApplication {

	private static final String[][] SINGLETONS = {
			{ "com.torbelio.android.plan.cache.PlanPreferences", "instance" },
			{ "com.torbelio.android.plan.manager.user.UserManager", "instance" },
			{ "com.torbelio.android.plan.manager.itinerary.PlanDayManager", "instance" },
			{ "com.torbelio.android.plan.manager.cache.CacheCleaner", "instance" },
			{ "com.torbelio.android.plan.manager.database.PlanDatabaseHelper", "instance" },
			{ "com.torbelio.android.plan.manager.location.LocationClientManager", "instance" },
			{ "com.torbelio.android.auth.manager.QyerUserManager", "mQyerUserManager" } };

	@Override
	public void onCreate() {
		// Some of them read the app's folders when their class loads.
		AppContext.init(this);
		for (String[] singleton : SINGLETONS) {
			try {
				Field field = Class.forName(singleton[0], false, getClassLoader()).getDeclaredField(singleton[1]);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// ButterKnife turns clicks off after each click until a queued main-thread task turns them on;
		// a test that ends before that task runs would leave them off for the next.
		try {
			Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", false, getClassLoader()).getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		SoLoader.setInTestMode();
		// Nor can it load Fresco's native memory and JPEG transcoder libraries: the app's pipeline decodes
		// on Java memory chunks and resizes with the Java transcoder.
		try {
			Field pipeline = FrescoHelper.class.getDeclaredField("imagePipeline");
			pipeline.setAccessible(true);
			pipeline.set(null, FrescoHelper.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
					.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
