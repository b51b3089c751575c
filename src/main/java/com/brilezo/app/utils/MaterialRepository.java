/*
 * Keeps the user's bikes in the local database and publishes them as LiveData, syncing changes
 * with the backend client. Reading works through a MediatorLiveData fed by database queries, and
 * each row is rebuilt into a full object by buildUserMfdMaterial, which joins material, parts and
 * attributes. refreshUserMfdMaterials fetches bikes from the server, and saveUserMfdMaterials
 * flattens them into entity lists, replaces the tables and posts an EventBus event. Part add,
 * delete and update methods call the client first and change database rows in their success
 * callbacks, which in turn can refire the LiveData sources. Dealer mode, read from UserRepository,
 * decides several of these paths.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.callback.MultiCallback;
import com.brilezo.app.client.model.AddUserMfdPartBody;
import com.brilezo.app.client.model.PostMfdPartResponse;
import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.MfdMaterialEntity;
import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialEntity;
import com.brilezo.app.db.entity.UserMfdPartEntity;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.Material;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.Resource;
import com.brilezo.app.model.ResourceCategory;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialRepository {
	static final String TAG = "MaterialRepository";
	/**
	 * Created on the first call to getSharedInstance and kept for the life of the process.
	 */
	private static MaterialRepository sharedInstance;

	/**
	 * Last list body returned by the server in refreshUserMfdMaterials; it stays null until a 200
	 * response arrives and becomes null again if that body is null.
	 */
	List<UserMfdMaterial> resourceBikes;
	/**
	 * Replaced with a new list by each database source callback; observers get a copy of it, never
	 * this list itself.
	 */
	private List<UserMfdMaterial> userBikes = new ArrayList<>();

	private UserRepository userRepo = UserRepository.getSharedInstance();

	// Cache
	private MediatorLiveData<List<UserMfdMaterial>> liveUserMfdMaterialList = new MediatorLiveData<>();

	/**
	 * Starts the cache as an empty list, so getValue returns an empty list rather than null before
	 * the first database emission.
	 */
	MaterialRepository() {
		// Default data
		liveUserMfdMaterialList.setValue(new ArrayList<>());

		// Recognize database updates
		liveUserMfdMaterialList.addSource(PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadAllUserMfdMaterials(), resources -> {
			// Convert to POJO
			userBikes = new ArrayList<>();

			// A null emission publishes an empty list.
			if (resources != null) {
				for (UserMfdMaterialEntity entity : resources) {
					userBikes.add(buildUserMfdMaterial(entity));
				}
			}

			// A separate copy is published, so the list handed to observers is not the object held
			// in userBikes.
			ArrayList<UserMfdMaterial> temp = new ArrayList<>();
			temp.addAll(userBikes);
			liveUserMfdMaterialList.setValue(temp);
		});

		// Recognize database updates
		liveUserMfdMaterialList.addSource(PawlApp.getDatabase()
				.userMfdPartDao()
				.loadUserMfdParts(), resources -> {
			// Only if the user part changes do we care about reloading the user materials in the
			// dealer mode situation.
			if (resources != null) {
				// Convert to POJO
				if (userRepo.getMyUser()
						.getValue() != null && userRepo.getMyUser()
						.getValue()
						.inDealerMode()) {
					// only load if the user part was updated for dealers
                    List<UserMfdMaterialEntity> allBikes = PawlApp.getDatabase()
							.userMfdMaterialDao()
							.loadAllUserMfdMaterialsSync();

					// Create client bikes
					userBikes = new ArrayList<>();

					// The emitted part list is not used; it only triggers a synchronous reload of
					// every stored material, each rebuilt with its current parts. Outside dealer
					// mode, or with no user loaded, part changes publish nothing from this source.
					if (allBikes != null) {
                        for (UserMfdMaterialEntity entity : allBikes) {
                            userBikes.add(buildUserMfdMaterial(entity));
                        }
                    }

					// Post data
					ArrayList<UserMfdMaterial> temp = new ArrayList<>();
					temp.addAll(userBikes);
					liveUserMfdMaterialList.setValue(temp);
				}
			}
		});

		// If we switch modes, refresh the material list so we don't have cached client materials
		// when in dealer mode.
		userRepo.isInDealerMode().observeForever(inDealerMode -> {
			// Entering dealer mode publishes an empty list; leaving it publishes nothing, so the
			// list refills on the next database emission. observeForever keeps this observer for
			// as long as the singleton lives.
			if (inDealerMode != null && inDealerMode) {
				liveUserMfdMaterialList.setValue(new ArrayList<>());
			}
		});
	}

	/**
	 * Every caller shares the one instance, and with it the cached list and the observers set up
	 * by the constructor.
	 */
	public static MaterialRepository getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new MaterialRepository();
		}

		return sharedInstance;
	}

	/**
	 * No loaded user counts as client mode here, because the guard only returns when a user exists
	 * and is in dealer mode.
	 */
	public void refreshUserMfdMaterials() {
		// If dealer mode and we try to refresh the user bikes, it is a problem. We should not be
		// retrieving the users personal bikes unless they are in client mode.
		if (userRepo.getMyUser()
                .getValue() != null && userRepo.getMyUser()
                .getValue()
                .inDealerMode()) {
			Log.d(TAG, "Not retrieving the user's personal bikes because they are in dealer mode.");
			return;
		}

		AsyncTask.execute(() -> {
			PawlApp.getClient()
					.getUserBikes(new Callback<List<UserMfdMaterial>>() {
						@Override
						public void onResponse(Call<List<UserMfdMaterial>> call, Response<List<UserMfdMaterial>> response) {
							// Only code 200 is treated as success; any other response, including
							// other 2xx codes, is just logged.
							if (response.code() == 200) {
								List<UserMfdMaterial> userMfdMaterials = response.body();

								if (userMfdMaterials != null) {
									// The tables are replaced before resourceBikes is updated, so
									// the save completes before the resource cache changes.
									MaterialRepository.this.saveUserMfdMaterials(userMfdMaterials);
								}

								// Keeps the server objects themselves rather than database
								// rebuilds; getResourceListWithHeaders reads resources from this
								// list.
								MaterialRepository.this.resourceBikes = response.body();
							} else {
								Log.d(TAG, "Problem getting user bikes: " + response.message());
							}
						}

						@Override
						public void onFailure(Call<List<UserMfdMaterial>> call, Throwable t) {
							Log.d(TAG, String.valueOf(t.getMessage()));
						}
					});
		});
	}

	/**
	 * Collects six entity lists first and then writes them. All tables except mfd materials are
	 * deleted before insertion, so the given list becomes the complete stored set of bikes.
	 * Example: one bike with two parts of three attributes each gives one material row, one user
	 * material row, two part rows and six part attribute rows.
	 */
	final void saveUserMfdMaterials(List<UserMfdMaterial> userMfdMaterials) {
		List<UserMfdMaterialEntity> dbUserMfdMaterialList = new ArrayList<>();
		List<MfdMaterialEntity> mfdMaterialList = new ArrayList<>();
		List<UserMfdPartEntity> userMfdPartList = new ArrayList<>();
		List<PartAttributeEntity> partAttributeList = new ArrayList<>();
		List<UserMfdMaterialAttributeEntity> mfdMaterialAttributeList = new ArrayList<>();
		List<MaterialAttributeEntity> materialAttributeList = new ArrayList<>();

		//For each model bike put it into the correctly formatted list items for all database inserts and replaces
		for (UserMfdMaterial userMfdMaterial : userMfdMaterials) {
			MfdMaterialEntity mfdMaterial = new MfdMaterialEntity(userMfdMaterial.getMfdMaterial());
			dbUserMfdMaterialList.add(new UserMfdMaterialEntity(userMfdMaterial));
			mfdMaterialList.add(mfdMaterial);

			for (MfdPart mfdPart : userMfdMaterial.getMfdMaterial()
					.getMfdParts()) {
				//for each part created add it to the userMfdPart list for the database

				userMfdPartList.add(new UserMfdPartEntity(userMfdMaterial.getUserId(), userMfdMaterial.getMfdMaterial()
						.getMfdMaterialId(), mfdPart));

				// Insert all part attributes for the user mfd part
				for (PartAttribute partAttribute : mfdPart.getPartAttributeList()) {
					// Part attribute rows are keyed by the bike's user id and the part's
					// userMfdPartId.
					partAttributeList.add(new PartAttributeEntity(userMfdMaterial.getUserId(), mfdPart.getUserMfdPartId(), partAttribute));
				}
			}

			// Add all user mfd material attributes.
			for (MaterialAttribute materialAttribute : userMfdMaterial.getAttributeList()) {
				// Attributes of the user's bike are keyed by its user material id and the base
				// material id.
				mfdMaterialAttributeList.add(new UserMfdMaterialAttributeEntity(userMfdMaterial.getUserId(), userMfdMaterial.getUserMfdMaterialId(),
						userMfdMaterial.getMfdMaterial()
								.getMaterial()
								.getId(), materialAttribute));
			}

			// Base material attributes are only collected when both the mfd material and its base
			// material are present.
			if (userMfdMaterial.getMfdMaterial() != null && userMfdMaterial.getMfdMaterial()
					.getMaterial() != null) {
				// Insert all the material attributes for the base material.
				for (MaterialAttribute materialAttribute : userMfdMaterial.getMfdMaterial()
						.getMaterial()
						.getAttributeList()) {
					materialAttributeList.add(new MaterialAttributeEntity(userMfdMaterial.getUserId(), userMfdMaterial.getUserMfdMaterialId(),
							userMfdMaterial.getMfdMaterial()
									.getMaterial()
									.getId(), materialAttribute));
				}
			}
		}

		//Insert all values into the db
		PawlApp.getDatabase()
				.mfdMaterialDao()
				.insertAll(mfdMaterialList);
		// Each delete comes right before the insert for the same table; reversing a pair would
		// wipe the rows just written.
		PawlApp.getDatabase()
				.userMfdPartDao()
				.deleteAll();
		PawlApp.getDatabase()
				.userMfdPartDao()
				.insertAll(userMfdPartList);
		PawlApp.getDatabase()
				.userMfdMaterialDao()
				.deleteAll();
		PawlApp.getDatabase()
				.userMfdMaterialDao()
				.insertAll(dbUserMfdMaterialList);
		PawlApp.getDatabase()
				.attributeDao()
				.deleteAllUserMfdPartAttributes();
		PawlApp.getDatabase()
				.attributeDao()
				.insertAllUserMfdPartAttributes(partAttributeList);
		PawlApp.getDatabase()
				.attributeDao()
				.deleteAllUserMfdMaterialAttributes();
		PawlApp.getDatabase()
				.attributeDao()
				.insertAllUserMfdMaterialAttributes(mfdMaterialAttributeList);
		// Cleared just before the base material attributes are inserted, so only the attributes
		// from this save remain.
		PawlApp.getDatabase()
				.attributeDao()
				.deleteAll();
		PawlApp.getDatabase()
				.attributeDao()
				.insertAllMaterialAttributes(materialAttributeList);

		//After saving the entities, post all data to the event bus
		EventBus.getDefault()
				.post(new MfdMaterialsUpdatedEvent(loadUserMfdMaterialsSync()));
	}

	//Saves a user bike together with the currently cached bikes
	public void saveUserMfdMaterial(UserMfdMaterial userMfdMaterial) {
		// Adds the bike to the currently published list and resaves all of them, since
		// saveUserMfdMaterials replaces every stored bike and saving this one alone would drop the
		// rest. A bike already in the list goes in twice; how that duplicate is stored depends on
		// the DAO insert.
		List<UserMfdMaterial> temp = new ArrayList<>();
		List<UserMfdMaterial> liveBike = liveUserMfdMaterialList.getValue();
		if (liveBike != null) {
			temp.addAll(liveBike);
		}
		temp.add(userMfdMaterial);

		saveUserMfdMaterials(temp);
	}

	//Returns live data object of the users bike
	public LiveData<UserMfdMaterial> getUserMfdMaterial(String id) {
		// A new MediatorLiveData is made on each call. Null emissions are skipped, so after a
		// delete the value stays at the last bike seen.
		MediatorLiveData<UserMfdMaterial> userMfdMaterial = new MediatorLiveData<>();
		userMfdMaterial.addSource(PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadUserMfdMaterial(id), entity -> {
			if (entity == null) {
				return;
			}

			userMfdMaterial.setValue(buildUserMfdMaterial(entity));
		});
		return userMfdMaterial;
	}

	public UserMfdMaterial getUserMfdMaterialSync(String id) {
		// Expects the id to exist, since buildUserMfdMaterial reads from the entity directly.
		return buildUserMfdMaterial(PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadUserMfdMaterialSync(id));
	}

	public UserMfdMaterial getUserMfdMaterialByUserMfdPartSync(String id) {
		// Two lookups: the part row gives its mfd material id, which then finds the owning bike.
		final UserMfdPartEntity part = PawlApp.getDatabase()
				.userMfdPartDao()
				.loadUserMfdPartByUserMfdPartId(id);

		return buildUserMfdMaterial(PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadUserMfdMaterialByMfdMaterialSync(part.getMfdMaterialId()));
	}

	// Null when no stored bike has this mfd material.
	public UserMfdMaterial getUserMfdMaterialByMfdMaterialSync(String id) {
		UserMfdMaterialEntity entity = PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadUserMfdMaterialByMfdMaterialSync(id);
		return entity == null ? null : buildUserMfdMaterial(entity);
	}

	/**
	 * Rebuilds every stored bike on the calling thread, and each bike costs four more queries in
	 * buildUserMfdMaterial; the event post and the sensor lookups use it.
	 */
	private List<UserMfdMaterial> loadUserMfdMaterialsSync() {
		List<UserMfdMaterial> userMfdMaterialList = new ArrayList<>();
		List<UserMfdMaterialEntity> mfdMaterialList = PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadAllUserMfdMaterialsSync();
		for (UserMfdMaterialEntity entity : mfdMaterialList) {
			userMfdMaterialList.add(buildUserMfdMaterial(entity));
		}

		return userMfdMaterialList;
	}

	//Returns a live data list of user mfd bikes
	public LiveData<List<UserMfdMaterial>> loadUserMfdMaterials() {
		// Returns the same cached object on every call.
		return liveUserMfdMaterialList;
	}

	/**
	 * Joins four queries: the material row by id, parts by user id plus material id, the bike's
	 * own attributes, and base material attributes by the material row's materialId. The material
	 * row must exist because its materialId is read.
	 */
	private UserMfdMaterial buildUserMfdMaterial(UserMfdMaterialEntity entity) {
		// Retrieve mfd material.
		MfdMaterialEntity mfdMaterialEntity = PawlApp.getDatabase()
				.mfdMaterialDao()
				.loadMfdMaterial(entity.getMfdMaterialId());

		// Retrieve the user mfd parts.
		List<UserMfdPartEntity> userMfdPartEntities = PawlApp.getDatabase()
				.userMfdPartDao()
				.loadUserMfdPartsSync(entity.getUserId(), entity.getMfdMaterialId());

		// Retrieve user mfd material attributes.
		List<UserMfdMaterialAttributeEntity> userMfdMaterialAttributeEntities = PawlApp.getDatabase()
				.attributeDao()
				.loadUserMfdMaterialAttributes(entity.getUserMfdMaterialId());

		// Retrieve material attributes.
		List<MaterialAttributeEntity> materialAttributeEntities = PawlApp.getDatabase()
				.attributeDao()
				.loadMaterialAttributes(mfdMaterialEntity.getMaterialId());

		// Construct user mfd material.
		return new UserMfdMaterial(entity, mfdMaterialEntity, userMfdPartEntities, userMfdMaterialAttributeEntities, materialAttributeEntities, entity.getStatus());
	}

	/**
	 * Wraps a bare material row without querying parts or attributes.
	 */
	private UserMfdMaterial buildUserMfdMaterial(MfdMaterialEntity entity) {
		// Construct user mfd material.
		return new UserMfdMaterial(new MfdMaterial(entity));
	}

	// Finds all addressable speed sensors in the users list of bikes and returns as a list
	public List<String> loadSensorAddresses() {
		// The set collapses duplicates, so one address stored on two bikes yields a single entry;
		// HashSet gives no defined order.
		Set<String> speedSensorAddresses = new HashSet<>();
		List<UserMfdMaterial> userMfdMaterials = loadUserMfdMaterialsSync();

		for (UserMfdMaterial userMfdMaterial : userMfdMaterials) {
			for (MfdPart mfdPart : userMfdMaterial.getMfdMaterial()
					.getMfdParts()) {

				if (mfdPart.isSpeedSensor()) {
					// The address comes from the speedSensor/bleIdentifier attribute, and sensors
					// without it are skipped.
					PartAttribute bleIdentifier = mfdPart.getAttribute(
							AttributeCategory.speedSensor,
							AttributeName.bleIdentifier
					);

					if (bleIdentifier != null) {
						speedSensorAddresses.add(bleIdentifier.getValue());
					}
				}
			}
		}

		return new ArrayList<>(speedSensorAddresses);
	}

	/**
	 * Linear scan over every stored bike that returns the first speed sensor whose serial number
	 * equals the given one, or null if none matches.
	 */
	public MfdPart getSensorMFDPartFromSensorSerialNumber(@NonNull String serialNumber) {
		List<UserMfdMaterial> userMfdMaterials = loadUserMfdMaterialsSync();

		for (UserMfdMaterial userMfdMaterial : userMfdMaterials) {

			for (MfdPart mfdPart : userMfdMaterial.getMfdMaterial()
					.getMfdParts()) {
				if (mfdPart.isSpeedSensor() && mfdPart.getSerialNumber()
						.equals(serialNumber)) {
					return mfdPart;
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as above, but returns the id of the bike's mfd material instead of the part.
	 */
	public String getMfdMaterialFromSensorSerialNumber(@NonNull String serialNumber) {
		List<UserMfdMaterial> userMfdMaterials = loadUserMfdMaterialsSync();

		for (UserMfdMaterial userMfdMaterial : userMfdMaterials) {
			for (MfdPart mfdPart : userMfdMaterial.getMfdMaterial()
					.getMfdParts()) {
				if (mfdPart.isSpeedSensor() && mfdPart.getSerialNumber()
						.equals(serialNumber)) {
					return userMfdMaterial.getMfdMaterial()
							.getMfdMaterialId();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the bike's speed sensor parts in their stored order, or an empty list if it has
	 * none.
	 */
	public List<MfdPart> getSpeedSensors(@NonNull String userMfdMaterialId) {
		final UserMfdMaterialEntity entity = PawlApp.getDatabase()
				.userMfdMaterialDao()
				.loadUserMfdMaterialSync(userMfdMaterialId);

		final UserMfdMaterial userMfdMaterial = buildUserMfdMaterial(entity);

		// Create a new list of parts
		List<MfdPart> sensors = new ArrayList<>();

		for (final MfdPart userPart : userMfdMaterial.getMfdMaterial()
				.getMfdParts()) {
			if (userPart.isSpeedSensor()) {
				sensors.add(userPart);
			}
		}
		return sensors;
	}

	//Deletes the users bike and then removes the bike from the local database
	public void deleteUserMfdMaterial(final UserMfdMaterial userMfdMaterial) {
		// In dealer mode only the local row is removed. Otherwise the backend goes first, and the
		// local row is removed only after a successful response; an error response or a failure
		// leaves it in place.
		if (userRepo.getMyUser()
                .getValue() != null && userRepo.getMyUser()
                .getValue()
                .inDealerMode()) {
			// In dealer mode, just remove it from the database.
			removeUserMfdMaterial(userMfdMaterial);
		} else {
			PawlApp.getClient()
					.deleteUserBike(userMfdMaterial.getUserMfdMaterialId(), new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							if (response.isSuccessful()) {
								Log.d(TAG, "Deleted userMfdMaterial from backend");
								removeUserMfdMaterial(userMfdMaterial);
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							Log.e(TAG, "Could not delete userMfdMaterial from backend");
						}
					});
		}
	}

	//Removes a cached bike from the local database
	private void removeUserMfdMaterial(UserMfdMaterial userMfdMaterial) {
		// Works from the published list, so a bike missing from it is not deleted. The deleted
		// flag ends the loop after the first match. Deleting the row triggers the material source
		// in the constructor, which republishes the list.
		List<UserMfdMaterial> temp = liveUserMfdMaterialList.getValue();
		if (temp == null) return;

		String userMfdMaterialId;
		boolean deleted = false;

		for (int i = 0; i < temp.size() && !deleted; i++) {
			UserMfdMaterial tempUserMfdMaterial = temp.get(i);
			userMfdMaterialId = userMfdMaterial.getUserMfdMaterialId();

			if (userMfdMaterialId.equals(tempUserMfdMaterial.getUserMfdMaterialId())) {
				PawlApp.getDatabase()
						.userMfdMaterialDao()
						.delete(tempUserMfdMaterial.getUserMfdMaterialId());
				deleted = true;
			}
		}
	}

	//Gets all the resources for a users bike
	public List<Object> getResourceListWithHeaders(ResourceCategory category) {
		// The result mixes title objects and Resource objects: each bike's title, then its base
		// material's matching resources, then those of its parts. Example: a bike with two
		// matching material resources and one part with one gives [title, r1, r2, r3]. Resources
		// with a null type are skipped.
		List<Object> newResourceList = new ArrayList<>();

		List<UserMfdMaterial> bikes = liveUserMfdMaterialList.getValue();
		// Returns empty when either cache is missing; the loop then walks resourceBikes, not the
		// live list.
		if (bikes == null || resourceBikes == null) {
			return newResourceList;
		}

		for (UserMfdMaterial mfdMaterial : resourceBikes) {
			Material baseMat = mfdMaterial.getMfdMaterial()
					.getMaterial();

			newResourceList.add(mfdMaterial.getListableTitle());

			for (Resource resource : baseMat.getResourceList()) {
				if (resource.getType() != null && resource.getCategory() == category) {
					newResourceList.add(resource);
				}
			}

			for (MfdPart mfdPart : mfdMaterial.getMfdMaterial()
					.getMfdParts()) {
				for (Resource resource : mfdPart.getResourceList()) {
					if (resource.getType() != null && resource.getCategory() == category) {
						newResourceList.add(resource);
					}
				}
			}
		}
		return newResourceList;
	}


	public void updateUserMfdMaterial(UserMfdMaterial userMfdMaterial, JsonObject json,
									  @Nullable Callback<UserMfdMaterial> callback) {
		// An unset dealer flag is sent as false; the callback, possibly null, is passed straight
		// to the client.
		PawlApp.getClient()
				.updateBike(userMfdMaterial.getUserMfdMaterialId(), userRepo.isInDealerMode()
								.getValue() != null &&
								userRepo.isInDealerMode()
										.getValue(),
						userMfdMaterial.getUserId(), json, callback);
	}

	public void deleteMfdPart(MfdPart mfdPart) {
		// Parts without an mfd part id return at once and never reach the backend.
		if (mfdPart.getMfdPartId() == null) {
			// MfdPart is not a mfd part so we can't delete it anyway.
			return;
		}
		// The part carries its own mfd material id, so the owning bike need not be stored here.
		PawlApp.getClient()
				.deleteMfdPart(mfdPart.getMfdPartId(), mfdPart.getMfdMaterialId(),
						new DefaultCallback<Void>() {
							@Override
							public void onSuccess(Call<Void> call, Response<Void> response) {
								// The local row is removed only on success; errors are ignored, so
								// the local part stays.
								PawlApp.getDatabase()
										.userMfdPartDao()
										.deleteMfdPart(mfdPart.getMfdPartId());
							}

							@Override
							public void onError(String error) {

							}
						});
	}

	public void deleteUserMfdPart(MfdPart mfdPart) {
		if (mfdPart.getUserMfdPartId() == null) {
			// MfdPart is not a user mfd part.
			return;
		}
		// The owning bike's user id is sent, or null if no stored bike has this material.
		UserMfdMaterial userMfdMaterial = MaterialRepository.getSharedInstance()
				.getUserMfdMaterialByMfdMaterialSync(mfdPart.getMfdMaterialId());
		String userId = null;
		if (userMfdMaterial != null) {
			userId = userMfdMaterial.getUserId();
		}
		// The dealer flag is passed as it is, without the null-to-false conversion used by the
		// other client calls.
		PawlApp.getClient()
				.deleteUserMfdPart(mfdPart.getUserMfdPartId(), UserRepository.getSharedInstance()
								.isInDealerMode()
								.getValue(),
						userId,
						new DefaultCallback<Void>() {
							@Override
							public void onSuccess(Call<Void> call, Response<Void> response) {
								PawlApp.getDatabase()
										.userMfdPartDao()
										.delete(mfdPart.getUserMfdPartId());
							}

							@Override
							public void onError(String error) {

							}
						});
	}

	public void addMfdPartToMfdMaterial(final AddUserMfdPartBody addUserMfdPartBody,
										@Nullable Callback<PostMfdPartResponse> callback) {
		// Cannot add part to a material when in software mode.
		if (userRepo.getMyUser()
                .getValue() != null && !userRepo.getMyUser()
                .getValue()
                .inDealerMode()) {
			// Throws only when a user is loaded and not in dealer mode; with no user loaded the
			// request goes ahead.
			throw new IllegalStateException("Cannot add a part to a base part if not in dealer mode.");
		}

		UserMfdMaterial userMfdMaterial = MaterialRepository.getSharedInstance()
				.getUserMfdMaterialByMfdMaterialSync(addUserMfdPartBody.getMfdMaterialId());
		String userId = userMfdMaterial != null ? userMfdMaterial.getUserId() : null;

		// Built around the caller's callback, with an extra callback added that stores the created
		// parts locally.
		MultiCallback<PostMfdPartResponse> multiCallback = new MultiCallback<>(callback);
		// Save parts that were created on the back end to the user's mfd parts.
		multiCallback.add(new DefaultCallback<PostMfdPartResponse>() {
			@Override
			public void onSuccess(Call<PostMfdPartResponse> call, Response<PostMfdPartResponse> response) {
				List<UserMfdPartEntity> userMfdPartEntities = new ArrayList<>();
				for (MfdPart newMfdPart : response.body()
						.getMfdParts()) {
					// Each returned part gets a new random UUID as its user part id before
					// insertion.
					UserMfdPartEntity userMfdPartEntity = new UserMfdPartEntity(userId, addUserMfdPartBody.getMfdMaterialId(), newMfdPart);
					userMfdPartEntity.setUserMfdPartId(UUID.randomUUID()
							.toString());
					userMfdPartEntities.add(userMfdPartEntity);
				}

				// We are adding or replacing a sensor, so we don't want to keep old sensors that
				// have the bike removed.
				PawlApp.getDatabase()
						.userMfdPartDao()
						.deleteAllMfdSensors(addUserMfdPartBody.getMfdMaterialId());
				// Placed after the sensor delete; swapping the two calls could remove the rows
				// just added.
				PawlApp.getDatabase()
						.userMfdPartDao()
						.insertAll(userMfdPartEntities);
			}

			@Override
			public void onError(String error) {

			}
		});
		PawlApp.getClient()
				.addMfdPartToMfdMaterial(addUserMfdPartBody, multiCallback);
	}

	public void addUserMfdPartToUserMfdMaterial(final AddUserMfdPartBody addUserMfdPartBody,
												@Nullable Callback<MfdPart> callback) {
		UserMfdMaterial userMfdMaterial = MaterialRepository.getSharedInstance()
				.getUserMfdMaterialByMfdMaterialSync(addUserMfdPartBody.getMfdMaterialId());
		String userId = userMfdMaterial != null ? userMfdMaterial.getUserId() : null;
		MultiCallback<MfdPart> multiCallback = new MultiCallback<>(callback);
		multiCallback.add(new DefaultCallback<MfdPart>() {
			@Override
			public void onSuccess(Call<MfdPart> call, Response<MfdPart> response) {
				// The response part is stored as returned, with no id assigned here.
				UserMfdPartEntity userMfdPartEntity = new UserMfdPartEntity(userId, addUserMfdPartBody.getMfdMaterialId(), response.body());

				PawlApp.getDatabase()
						.userMfdPartDao()
						.insert(userMfdPartEntity);
			}

			@Override
			public void onError(String error) {

			}
		});

		PawlApp.getClient()
				.addUserMfdPartToUserMfdMaterial(addUserMfdPartBody, userRepo.isInDealerMode()
								.getValue() != null &&
								userRepo.isInDealerMode()
										.getValue(),
						userId, multiCallback);
	}

	public void updateUserMfdPart(MfdPart mfdPart, JsonObject json, @Nullable Callback<UserMfdPart> callback) {
		String userId = null;
		// A NullPointerException during the lookup is swallowed and leaves userId null; the update
		// request is still sent.
		try {

			UserMfdMaterial userMfdMaterial = MaterialRepository.getSharedInstance()
					.getUserMfdMaterialByMfdMaterialSync(mfdPart.getMfdMaterialId());
			if (userMfdMaterial != null) {
				userId = userMfdMaterial.getUserId();
			}
		} catch (NullPointerException e) {
		}

		PawlApp.getClient()
				.updateUserMfdPart(mfdPart.getUserMfdPartId(), json, userRepo.isInDealerMode()
								.getValue() != null &&
								userRepo.isInDealerMode()
										.getValue(),
						userId, callback);
	}

	//This is used for moving updated database values to other activities
	public class MfdMaterialsUpdatedEvent {
		/**
		 * Holds a database rebuild made after the save, not the list that was passed in.
		 */
		final public List<UserMfdMaterial> userMfdMaterials;

		/**
		 * A non-static inner class, so each event holds a reference to the repository; here it is
		 * created in saveUserMfdMaterials.
		 */
		MfdMaterialsUpdatedEvent(List<UserMfdMaterial> userMfdMaterials) {
			this.userMfdMaterials = userMfdMaterials;
		}
	}
}
