/*
 * Keeps the local activity table and the server in step. New activities are posted to the server
 * and stored as synced on success; on failure they are stored as unsynced with a generated id and
 * a sync starts. The sync task sends deletes for deactivated rows, then chains a one-time upload
 * worker and download worker through WorkManager; the same two workers are also scheduled every 30
 * minutes on a connected network when the single shared instance is first built. The upload worker
 * reposts unsynced rows, the download worker writes the server list into the table, and each store
 * step posts an ActivitiesUpdatedEvent on the default EventBus.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.SourceType;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityRepository {

   private final static String TAG = "ActivityRepository";
   /**
    * Period of both periodic workers; WorkManager does not accept periodic intervals below 15
    * minutes, so keep this at or above that.
    */
   private final static int TIME_INTERVAL_IN_MINUTES = 30;
   private static ActivityRepository sharedInstance;

   /**
    * Set to the body of the last successful download in requestAllActivities, which may be null.
    */
   public List<ActivityEntity> activityEntityList;

   /**
    * Unique work names; with the KEEP policy, enqueuing again under the same name leaves the
    * already scheduled work in place instead of replacing it.
    */
   private final static String ACTIVITY_UPLOAD_TASK = "ACTIVITY_UPLOAD";
   private final static String ACTIVITY_DOWNLOAD_TASK = "ACTIVITY_DOWNLOAD";

   private PeriodicWorkRequest periodicUpload;
   private PeriodicWorkRequest periodicDownload;

   /**
    * Private so the periodic work is enqueued only through getSharedInstance; both requests share
    * one constraint that requires a connected network.
    */
   private ActivityRepository() {
      Constraints timeConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
      periodicUpload = new PeriodicWorkRequest.Builder(ActivityUploadWorker.class, TIME_INTERVAL_IN_MINUTES, TimeUnit.MINUTES)
            .setConstraints(timeConstraints)
            .build();

      periodicDownload = new PeriodicWorkRequest.Builder(ActivityDownloadWorker.class, TIME_INTERVAL_IN_MINUTES, TimeUnit.MINUTES)
            .setConstraints(timeConstraints)
            .build();

      WorkManager.getInstance().enqueueUniquePeriodicWork(ACTIVITY_UPLOAD_TASK, ExistingPeriodicWorkPolicy.KEEP, periodicUpload);
      WorkManager.getInstance().enqueueUniquePeriodicWork(ACTIVITY_DOWNLOAD_TASK, ExistingPeriodicWorkPolicy.KEEP, periodicDownload);
   }

   /**
    * Builds the instance lazily on the first call, which is also when the periodic workers are
    * enqueued.
    */
   public static ActivityRepository getSharedInstance() {
      if (sharedInstance == null) {
         sharedInstance = new ActivityRepository();
      }

      return sharedInstance;
   }

   /**
    * On success the body is stored as synced; a null body leaves the table unchanged but still
    * sets activityEntityList to null. Errors are only logged.
    */
   public void requestAllActivities() {
      PawlApp.getClient().getActivities(new DefaultCallback<List<ActivityEntity>>() {
         @Override
         public void onSuccess(Call<List<ActivityEntity>> call, Response<List<ActivityEntity>> response) {
            activityEntityList = response.body();
            if (activityEntityList != null) {
               saveActivities(activityEntityList, true);
            }
         }

         @Override
         public void onError(String message) {
            Log.e(TAG, String.format("Error retrieving activities - %s", message));
         }
      });
   }

   /**
    * Posted by saveActivities and carries the same list that was just written.
    */
   public class ActivitiesUpdatedEvent {
      final public List<ActivityEntity> activities;

      ActivitiesUpdatedEvent(List<ActivityEntity> activities) {
         this.activities = activities;
      }
   }

   /**
    * Wraps one activity in a list and sends it as new, so a failed upload stores it locally and
    * starts a sync.
    */
   public void createActivities(ActivityEntity activity) {
      List<ActivityEntity> activityEntityList = new ArrayList<>();
      activityEntityList.add(activity);
      createActivities(activityEntityList);
   }

   public void createActivities(final List<ActivityEntity> activities) {
      createActivities(activities, true);
   }

   /**
    * Loads the row through the synchronous DAO call and passes it to the entity overload.
    */
   public void removeActivity(String uuid) {
      ActivityEntity activity = PawlApp.getDatabase().activityDao().loadActivitySync(uuid);
      removeActivity(activity);
   }

   /**
    * A synced row is deleted on the server first and removed locally only in the success callback,
    * so after a failed request the row stays; an unsynced row was never sent and is deleted
    * locally at once.
    */
   public void removeActivity(final ActivityEntity activity) {
      if(activity.isSynced()) {
         PawlApp.getClient().deleteActivity(activity.getActivityId(), new DefaultCallback<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
               Log.d(TAG, String.format("Deleted activity %s from system.", activity.getActivityId()));
               PawlApp.getDatabase().activityDao().deleteActivity(activity.getActivityId());
            }

            @Override
            public void onError(String message) {
               Log.e(TAG, String.format("Deleting activity failed - %s", message));
            }
         });
      } else {
         PawlApp.getDatabase().activityDao().deleteActivity(activity.getActivityId());
      }
   }

   public ActivityEntity getActivity(String uuid) {
      return PawlApp.getDatabase().activityDao().loadActivitySync(uuid);
   }

   public List<ActivityEntity> getActivityListSync() {
      return PawlApp.getDatabase().activityDao().loadActivitiesSync();
   }

   public LiveData<List<ActivityEntity>> getActivityList() {
      return PawlApp.getDatabase().activityDao().loadActivities();
   }

   /**
    * areNewActivities is true for a first upload and false for a retry from the upload worker. On
    * success the returned list is stored as synced; on a retry the sent copies are then
    * deactivated if their source is ACTIVITY_SUMMARY and deleted otherwise. On failure only new
    * activities are stored as unsynced before a sync starts, so a failed retry leaves the rows for
    * the next worker run.
    */
   private void createActivities(final List<ActivityEntity> activities, final boolean areNewActivities) {
      PawlApp.getClient().postActivities(activities, new DefaultCallback<List<ActivityEntity>>() {
         @Override
         public void onSuccess(Call<List<ActivityEntity>> call, Response<List<ActivityEntity>> response) {
            List<ActivityEntity> updated = response.body();
            saveActivities(updated, true);

            if (!areNewActivities) {
               List<ActivityEntity> deactivated = new ArrayList<>();
               List<ActivityEntity> deleted = new ArrayList<>();

               for (ActivityEntity activity : activities) {
                  if (activity.getSourceType().equals(SourceType.ACTIVITY_SUMMARY)) {
                     activity.setActive(false);
                     deactivated.add(activity);
                  } else {
                     deleted.add(activity);
                  }
               }

               PawlApp.getDatabase().activityDao().updateActivities(deactivated);
               PawlApp.getDatabase().activityDao().deleteAll(deleted);
            }
         }

         @Override
         public void onError(String message) {
            Log.e(TAG, String.format("Uploading activities failed - %s", message));
            if (areNewActivities) {
               saveActivities(activities, false);
               syncActivities();
            }
         }
      });
   }

   /**
    * When areSynced is false each activity gets a fresh id from generateId before being marked, so
    * locally kept unsent rows have an id; synced rows keep the ids they carry. The whole list is
    * inserted in one call and then announced.
    */
   private void saveActivities(List<ActivityEntity> activities, boolean areSynced) {
      for (ActivityEntity activity : activities) {
         if (!areSynced) {
            activity.generateId();
         }
         activity.setSynced(areSynced);
      }
      PawlApp.getDatabase().activityDao().insertAll(activities);
      EventBus.getDefault().post(new ActivitiesUpdatedEvent(activities));
   }

   /**
    * An AsyncTask instance can run only once, so each call builds a new one.
    */
   public void syncActivities() {
      new SyncActivitiesTask().execute();
   }

   /**
    * Returns success as soon as the upload request is started; the upload result arrives later in
    * the network callback.
    */
   public static class ActivityUploadWorker extends Worker {

      public ActivityUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
         super(context, params);
      }

      @NonNull
      @Override
      public Result doWork() {
         Log.d(TAG, "Upload worker starting a request");
         // Reads rows whose synced flag is false; an empty result sends no request.
         List<ActivityEntity> currentUnsynced = PawlApp.getDatabase().activityDao().loadActivitiesBySyncStatusSync(false);
         if (currentUnsynced.size() > 0) {
            Log.d(TAG, String.format("Uploading %d unsynced activities", currentUnsynced.size()));
            // Passes false so the rows are treated as a retry: on success they are deactivated or
            // deleted, on failure they are left as they are.
            getSharedInstance().createActivities(currentUnsynced, false);
         }
         return Result.success();
      }
   }

   /**
    * Starts the server fetch and returns success without waiting for its callback.
    */
   public static class ActivityDownloadWorker extends Worker {

      public ActivityDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
         super(context, params);
      }

      @NonNull
      @Override
      public Result doWork() {
         Log.d(TAG, "Download worker starting a request");
         getSharedInstance().requestAllActivities();
         return Result.success();
      }
   }


   /**
    * Sends a server delete for each deactivated row, then chains a one-time upload followed by a
    * download. Progress is the share of delete callbacks that have finished, and reaching 100
    * starts the chain.
    */
   public static class SyncActivitiesTask extends AsyncTask<Object, Integer, Boolean> {

      /**
       * Counts finished delete callbacks of either outcome, so failed deletes still move progress
       * toward 100.
       */
      int deleteCompletedCount = 0;

      @Override
      protected Boolean doInBackground(Object... obj) {
         final List<ActivityEntity> activitiesToDelete = PawlApp.getDatabase().activityDao().loadDeactivatedActivities();

         if (activitiesToDelete.size() > 0) {
            for (int i = 0; i < activitiesToDelete.size(); i++) {
               PawlApp.getClient().deleteActivity(activitiesToDelete.get(i).getActivityId(), new DefaultCallback<JsonObject>() {
                  @Override
                  public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                     deleteCompletedCount++;
                     // Example: with 4 deletes, the third finished callback gives (3 / 4) * 100 =
                     // 75 and the fourth gives 100, the value onProgressUpdate waits for.
                     int progress = (int) (((float) deleteCompletedCount / activitiesToDelete.size()) * 100);
                     publishProgress(progress);
                  }

                  @Override
                  public void onError(String message) {
                     deleteCompletedCount++;
                     int progress = (int) (((float) deleteCompletedCount / activitiesToDelete.size()) * 100);
                     publishProgress(progress);
                     Log.e(TAG, String.valueOf(message));
                  }
               });
            }
         } else {
            // With no deactivated rows, reporting 100 at once still lets the upload and download
            // run.
            publishProgress(100);
         }

         return true;
      }

      protected void onProgressUpdate(Integer... progress) {
         super.onProgressUpdate(progress);

         // Only the full value starts the chain; upload runs first so unsynced rows reach the
         // server, and the download request waits for the upload worker to finish.
         if (progress[0] == 100) {
            OneTimeWorkRequest uploadTaskRequest = new OneTimeWorkRequest.Builder(ActivityUploadWorker.class).build();
            OneTimeWorkRequest downloadTaskRequest = new OneTimeWorkRequest.Builder(ActivityDownloadWorker.class).build();

            WorkManager.getInstance()
                  .beginWith(uploadTaskRequest)
                  .then(downloadTaskRequest)
                  .enqueue();
         }
      }

      protected void onPostExecute(Boolean result) {
         super.onPostExecute(result);
      }
   }

}
