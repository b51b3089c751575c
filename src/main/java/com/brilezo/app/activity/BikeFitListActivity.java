/*
 * Shows a bike's geometry and fit attributes in one scrolling list and sends the user's edits to
 * fit values to the server. onCreate reads the user bike stored under USER_MFD_MATERIAL_EXTRA and
 * sorts its material attributes by category. It pairs each attribute with its line art image
 * attribute and, for non-base bikes, shows the user's own fit value wherever the names match.
 * populateViews flattens headers and attributes into one list for the adapter, whose view type
 * picks the row layout and whether the value can be edited. Edits go through
 * updateMaterialAttribute, which changes the shown attribute object in place and posts it through
 * the shared MaterialRepository.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilezo.app.R;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ValidationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bike fit attribute list screen.
 */
public class BikeFitListActivity extends PawlActivity {

	/**
	 * Unit label added to the names of attributes whose value is numeric;
	 * currentUnitsOfMeasurement is set to it in onCreate and nothing shown here changes it.
	 */
	private static final String METRIC_UNIT_OF_MEASUREMENT = "cm";

	/**
	 * The user's own attribute objects for this bike. Fit rows that match one by name show these
	 * very objects, so edits made in the list change the entries held here.
	 */
	final List<MaterialAttribute> userAttributes = new ArrayList<>();
	private String currentUnitsOfMeasurement;
	/**
	 * Header rows placed in the adapter's list. Each gets its image URL only from its category's
	 * plain line art attribute; without one it stays null and the header uses the no-image layout.
	 */
	private BikeFitListHeader geometryHeader;
	private BikeFitListHeader fitHeader;
	/**
	 * The bike being shown. It is also the target of every update request, and its base-bike flag
	 * decides whether the fit section is built and shown.
	 */
	private UserMfdMaterial userMfdMaterial;

	RecyclerView bikeFitListView;

	public static final String TAG = BikeFitListActivity.class.getSimpleName();

	public static final String USER_MFD_MATERIAL_EXTRA = "BikeFitListActivity.USER_MFD_MATERIAL_EXTRA";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bike_fit_list);
		// Set before the list is bound so that numeric rows can show a unit label.
		this.currentUnitsOfMeasurement = METRIC_UNIT_OF_MEASUREMENT;

		this.bikeFitListView = (RecyclerView) this.findViewById(R.id.bike_attribute_list_view);
		this.bikeFitListView.setHasFixedSize(false);
		this.bikeFitListView.setScrollContainer(false);

		this.geometryHeader = new BikeFitListHeader(this.getResources().getString(R.string.bike_details_fit_screen_geometry_list_header_label));
		this.fitHeader = new BikeFitListHeader(this.getResources().getString(R.string.brilezo_fit_label));

		// Returns null when the extra is absent or has the wrong type, which the check below
		// treats the same as a bike with no material.
		this.userMfdMaterial = this.openUserMfdMaterialBundle();

		List<MaterialAttribute> geometryAttributesWithImages = new ArrayList<>();
		List<MaterialAttribute> fitAttributesWithImages = new ArrayList<>();

		// A missing bike, material or inner material ends the screen after a toast. finish() does
		// not stop onCreate, so the else branch is what keeps the remaining steps from running on
		// null.
		if (this.userMfdMaterial == null || this.userMfdMaterial.getMfdMaterial() == null || this.userMfdMaterial.getMfdMaterial().getMaterial() == null) {
			Log.d(TAG, "No bike given.");
			Toast.makeText(this, R.string.no_bike_given_error, Toast.LENGTH_SHORT).show();
			this.finish();
		} else {

			// Get material attributes from user bike.
			List<MaterialAttribute> materialAttributes = this.userMfdMaterial.getMfdMaterial().getMaterial().getAttributeList();

			MaterialAttribute lineArtAttribute;
			if (materialAttributes != null) {
				for (MaterialAttribute materialAttribute : materialAttributes) {
					// A geometry attribute falls into one of three cases by name. A name exactly
					// equal to the line art name becomes the header image. Any name containing it
					// is a per-attribute image and is skipped as a row. Every other name becomes a
					// row, with its matching image attached when one exists.
					if (materialAttribute.getCategory().equals(AttributeCategory.bikeGeometry.getTypeString())) {

						if (materialAttribute.getName().equals(AttributeName.lineArt.getTypeString())) {
							this.geometryHeader.setHeaderUrl(materialAttribute.getValue());
						} else if (!materialAttribute.getName().contains(AttributeName.lineArt.getTypeString())) {
							lineArtAttribute = this.getLineArtAttribute(materialAttribute, materialAttributes);
							if (lineArtAttribute != null)
								materialAttribute.setImageUrl(lineArtAttribute.getValue());
							geometryAttributesWithImages.add(materialAttribute);
						}
					}
				}
			} else {
				Log.d(TAG, "No attributes found for bike geometry");
			}

			// Get user attributes from user bike.
			this.userAttributes.addAll(this.userMfdMaterial.getAttributeList());

			// Get fit values if this is not a base bike, preferring the user's own values.
			if (!this.userMfdMaterial.isBaseBike() && materialAttributes != null) {
				for (MaterialAttribute materialAttribute : materialAttributes) {
					if (materialAttribute.getCategory().equals(AttributeCategory.fit.getTypeString())) {
						if (materialAttribute.getName().equals(AttributeName.lineArt.getTypeString())) {
							this.fitHeader.setHeaderUrl(materialAttribute.getValue());
						} else if (!materialAttribute.getName().contains(AttributeName.lineArt.getTypeString())) {
							// The user's attributes are searched for a fit entry with the same
							// name, and the first match becomes the row with the bike's image
							// attached, so the user's value is what is shown and edited. Only when
							// none matches is the bike's own attribute shown.
							boolean userAttributeFound = false;
							for (int i = 0; i < this.userAttributes.size(); i++) {
								MaterialAttribute matchingUserAttribute = this.userAttributes.get(i);
								if (matchingUserAttribute.getCategory().equals(AttributeCategory.fit.getTypeString())
										&& matchingUserAttribute.getName().equals(materialAttribute.getName())) {
									lineArtAttribute = this.getLineArtAttribute(materialAttribute, materialAttributes);
									if (lineArtAttribute != null)
										matchingUserAttribute.setImageUrl(lineArtAttribute.getValue());
									fitAttributesWithImages.add(matchingUserAttribute);
									userAttributeFound = true;
									break;
								}
							}
							if (!userAttributeFound) {
								lineArtAttribute = this.getLineArtAttribute(materialAttribute, materialAttributes);
								if (lineArtAttribute != null)
									materialAttribute.setImageUrl(lineArtAttribute.getValue());
								fitAttributesWithImages.add(materialAttribute);
							}
						}
					}
				}
			} else {
				Log.d(TAG, "No attributes found for bike fit");
			}

			this.populateViews(geometryAttributesWithImages, fitAttributesWithImages);
		}
	}

	/**
	 * Get the bike dimension image for a bike material attribute.
	 *
	 * @param materialAttribute    The bike material attribute to get the image for.
	 * @param materialAttributes   Collection of bike material attributes.
	 * @return The bike dimension image for a bike material attribute.
	 **/
	private MaterialAttribute getLineArtAttribute(MaterialAttribute materialAttribute, List<MaterialAttribute> materialAttributes) {

		// Scans in list order and stops at the first attribute in the same category whose name is
		// the given name, a space, then the line art name. For example, "Stack" pairs with "Stack
		// " plus the line art name in the same category, but not with one in another category.
		// Returns null when there is no such attribute. Each call is a linear scan, so building
		// the rows is quadratic in the number of attributes.
		int i = 0;
		boolean foundImage = false;
		String attributeCategory = materialAttribute.getCategory();
		MaterialAttribute matchingImage = null;

		while (i < materialAttributes.size() && !foundImage) {
			MaterialAttribute innerAttribute = materialAttributes.get(i);
			foundImage = innerAttribute.getCategory().equals(attributeCategory)
					&& innerAttribute.getName().contains(AttributeName.lineArt.getTypeString())
					&& innerAttribute.getName().equals(materialAttribute.getName() + " " + AttributeName.lineArt.getTypeString());
			if (foundImage)
				matchingImage = innerAttribute;
			i++;
		}

		return matchingImage;
	}

	/**
	 * Populate the screen with the geometry and fit attributes.
	 *
	 * @param geometryAttributesWithImages Collection of bike geometry attributes.
	 * @param fitAttributesWithImages      Collection of bike fit attributes.
	 **/
	private void populateViews(List<MaterialAttribute> geometryAttributesWithImages,
							   List<MaterialAttribute> fitAttributesWithImages) {

		// Row order is the geometry header, the geometry rows, then the fit header and fit rows
		// for non-base bikes only. These list indexes are the adapter positions that the focus
		// listener scrolls to.
		this.bikeFitListView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));

		// Create the adapter that will return a list item for each attribute in this list.
		BikeFitAttributeListAdapter bikeFitAttributeListAdapter = new BikeFitAttributeListAdapter(this);
		// The list is filled before setAdapter, so the first layout already sees every row.
		bikeFitAttributeListAdapter.attributeList.add(this.geometryHeader);
		bikeFitAttributeListAdapter.attributeList.addAll(geometryAttributesWithImages);
		if (!this.userMfdMaterial.isBaseBike()) {
			bikeFitAttributeListAdapter.attributeList.add(this.fitHeader);
			bikeFitAttributeListAdapter.attributeList.addAll(fitAttributesWithImages);
		}

		// Set the adapter to the recycler view.
		this.bikeFitListView.setAdapter(bikeFitAttributeListAdapter);
		ViewCompat.setNestedScrollingEnabled(this.bikeFitListView, false);
		bikeFitAttributeListAdapter.notifyDataSetChanged();
	}

	/**
	 * Get the {@link UserMfdMaterial} for this screen.
	 *
	 * @return The {@link UserMfdMaterial} for this screen.
	 **/
	private UserMfdMaterial openUserMfdMaterialBundle() {
		// Gives null when nothing is stored under the key or the object is not a UserMfdMaterial;
		// the cast failure is only logged.
		Object userMfdMaterial = this.getSerializableFromBundle(USER_MFD_MATERIAL_EXTRA);
		if (userMfdMaterial != null) {
			try {
				return (UserMfdMaterial) userMfdMaterial;
			} catch (ClassCastException e) {
				Log.e(TAG, "Unable to open the USER_MFD_MATERIAL_EXTRA: incorrect type");
				Log.e(TAG, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * Update the value for a {@link MaterialAttribute}
	 *
	 * @param materialAttribute The {@link MaterialAttribute} to update.
	 * @param value             The new value given.
	 **/
	private void updateMaterialAttribute(MaterialAttribute materialAttribute, String value) {

		// Skips the request when the value is unchanged. Both the done action and losing focus
		// call this method, so the second call for the same edit normally stops here.
		if (materialAttribute.getValue().equals(value)) {
			return;
		}

		// The local object changes before the request is sent and keeps the new value even if the
		// request fails.
		materialAttribute.setValue(value);

		// The body is {"user_mfd_material_attributes":[{"category","name","value", and optionally
		// "user_mfd_material_attribute_id"}]} and always carries exactly one attribute.
		JsonObject newAttributes = new JsonObject();
		JsonArray attributeArray = new JsonArray();
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("category", materialAttribute.getCategory());
		jsonObject.addProperty("name", materialAttribute.getName());
		jsonObject.addProperty("value", value);
		// Include the attribute's unique ID if it already has one.
		if (materialAttribute.getUserMfdMaterialAttributeId() != null) {
			jsonObject.addProperty("user_mfd_material_attribute_id", materialAttribute.getUserMfdMaterialAttributeId());
		}
		attributeArray.add(jsonObject);
		newAttributes.add("user_mfd_material_attributes", attributeArray);

		// Send the update and refresh the cached user materials on success.
		MaterialRepository.getSharedInstance().updateUserMfdMaterial(this.userMfdMaterial, newAttributes, new Callback<UserMfdMaterial>() {
			@Override
			public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {

				// Runs for error responses as well as successful ones, before the status is
				// checked.
				MaterialRepository.getSharedInstance().refreshUserMfdMaterials();

				if (!response.isSuccessful() || response.body() == null) {
					// Non-2xx responses and empty bodies go through this callback's own onFailure,
					// so they show the same toast as network errors.
					this.onFailure(call, new Exception("Unsuccessful response: " + response.code()));
					return;
				}

				// Find the user_mfd_material_attribute_id for the updated attribute/value combination.
				for (MaterialAttribute userMaterialAttribute : response.body().getAttributeList()) {
					if (userMaterialAttribute.getName().equals(materialAttribute.getName())) {
						materialAttribute.setUserMfdMaterialAttributeId((userMaterialAttribute).getUserMfdMaterialAttributeId());
					}
				}
			}

			@Override
			public void onFailure(Call<UserMfdMaterial> call, Throwable t) {
				Log.d(TAG, "Could not update attributes to user manufactured material.");
				Toast.makeText(BikeFitListActivity.this,
						R.string.bike_details_fit_screen_geometry_attribute_update_error_popup_message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Row model for a section title with an optional line art URL.
	 */
	private class BikeFitListHeader {

		private String headerName;
		private String headerUrl;

		public BikeFitListHeader(String headerName) {
			this.headerName = headerName;
		}

		public String getHeaderName() {
			return this.headerName;
		}

		public void setHeaderName(String headerName) {
			this.headerName = headerName;
		}

		public String getHeaderImageUrl() {
			return this.headerUrl;
		}

		public void setHeaderUrl(String headerUrl) {
			this.headerUrl = headerUrl;
		}
	}

	/**
	 * {@link RecyclerView} adapter for bike attribute form rows.
	 **/
	public class BikeFitAttributeListAdapter extends RecyclerView.Adapter<BikeFitAttributeListAdapter.ViewHolder> {

		/**
		 * Holds a mix of BikeFitListHeader and MaterialAttribute objects. getItemViewType casts
		 * anything that is not a MaterialAttribute to a header, so no other type may be added.
		 */
		private List<Object> attributeList;
		Context mContext;

		private LayoutInflater mInflater;

		/**
		 * Item types combine category (fit versus anything else) with whether an image URL is set.
		 * Headers are split only by image.
		 */
		private static final int TYPE_ITEM_GEOMETRY_NO_IMAGE = 0;
		private static final int TYPE_ITEM_GEOMETRY_WITH_IMAGE = 1;
		private static final int TYPE_ITEM_FIT_NO_IMAGE = 2;
		private static final int TYPE_ITEM_FIT_WITH_IMAGE = 3;
		private static final int TYPE_HEADER_NO_IMAGE = 4;
		private static final int TYPE_HEADER_WITH_IMAGE = 5;

		public BikeFitAttributeListAdapter(Context context) {
			this.mContext = context;
			this.attributeList = new ArrayList<>();
			this.mInflater = LayoutInflater.from(context);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// All four item types inflate the editable row layouts and the headers inflate
			// non-editable ones. The two flags tell ViewHolder which view ids to look up.
			View view;
			boolean editable = false;
			boolean hasImage = true;

			if (viewType == TYPE_ITEM_FIT_NO_IMAGE || viewType == TYPE_ITEM_GEOMETRY_NO_IMAGE) {
				hasImage = false;
				editable = true;
				view = this.mInflater.inflate(R.layout.list_row_attribute_no_image, parent, false);
			} else if (viewType == TYPE_ITEM_FIT_WITH_IMAGE || viewType == TYPE_ITEM_GEOMETRY_WITH_IMAGE) {
				editable = true;
				view = this.mInflater.inflate(R.layout.list_row_attribute_image, parent, false);
			} else if (viewType == TYPE_HEADER_NO_IMAGE) {
				hasImage = false;
				view = this.mInflater.inflate(R.layout.list_header_fit_list_no_image, parent, false);
			} else {
				view = this.mInflater.inflate(R.layout.list_header_fit_list, parent, false);
			}

			return new BikeFitAttributeListAdapter.ViewHolder(view, hasImage, editable);
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			final int viewType = this.getItemViewType(position);

			if (this.getItem(position) instanceof MaterialAttribute) {
				final MaterialAttribute curAttributeFormItem = (MaterialAttribute) this.attributeList.get(position);
				String value = curAttributeFormItem.getValue();

				// Show the unit label for this form field if the attribute value is numeric.
				if (ValidationUtils.isNumeric(curAttributeFormItem.getValue())) {
					holder.name.setText(String.format("%s (%s)", curAttributeFormItem.getDisplayName(),
							BikeFitListActivity.this.currentUnitsOfMeasurement));
				} else {
					holder.name.setText(curAttributeFormItem.getDisplayName());
				}

				holder.value.setText(value);
				// Only fit rows get edit listeners. Other attribute rows are disabled, made
				// non-focusable and lose their background so they read as plain text.
				if (viewType == TYPE_ITEM_FIT_NO_IMAGE || viewType == TYPE_ITEM_FIT_WITH_IMAGE) {
					try {
						// The done action, or IME_NULL as sent for enter, saves the text and hides
						// the keyboard. Returning true consumes the event.
						holder.value.setOnEditorActionListener((v, actionId, event) -> {
							// Update the fit item with the new value when done or enter is pressed.
							if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
								BikeFitListActivity.this.updateMaterialAttribute(curAttributeFormItem, v.getText().toString());
								InputMethodManager imm = (InputMethodManager) BikeFitListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
								return true;
							}
							return false;
						});

						// position is captured at bind time. The list does not change after
						// populateViews, so it stays valid for scrolling. Losing focus also saves
						// the text.
						holder.value.setOnFocusChangeListener((v, hasFocus) -> {
							// Scroll to the current position when focused, or update the fit item with the new value when focus is lost.
							if (hasFocus) {
								BikeFitListActivity.this.bikeFitListView.scrollToPosition(position);
							} else {
								EditText valueET = (EditText) v;
								BikeFitListActivity.this.updateMaterialAttribute(curAttributeFormItem, valueET.getText().toString());
							}
						});

						holder.value.setOnClickListener(viewId ->
						{
							if (viewId.findViewById(R.id.list_row_attribute_value) != null) {
								viewId.findViewById(R.id.list_row_attribute_value).setFocusable(true);
								viewId.findViewById(R.id.list_row_attribute_value).setSelected(true);
							}
						});
					} catch (NullPointerException e) {
						Log.e(TAG, "Unable to setup material attribute updates");
					}
				} else {
					holder.value.setEnabled(false);
					holder.value.setFocusable(false);
					holder.value.setBackground(null);
				}

				// image is set only by the image layouts. Picasso shows the default bike drawable
				// until the URL loads.
				if (holder.image != null) {
					Picasso.get().load(curAttributeFormItem.getImageUrl())
							.placeholder(R.drawable.bike_image_default)
							.into(holder.image);
				}
			} else if (this.getItem(position) instanceof BikeFitListHeader) {
				BikeFitListHeader curAttributeFormItem = (BikeFitListHeader) this.getItem(position);

				holder.name.setText(curAttributeFormItem.getHeaderName());
				if (holder.image != null) {
					Picasso.get().load(curAttributeFormItem.getHeaderImageUrl())
							.placeholder(R.drawable.bike_image_default)
							.into(holder.image);
				}
			}
		}

		@Override
		public int getItemCount() {
			return this.attributeList.size();
		}

		private Object getItem(int position) {
			return this.attributeList.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			if (this.getItem(position) instanceof MaterialAttribute) {
				MaterialAttribute curAttribute = (MaterialAttribute) this.getItem(position);

				// A null image URL selects a no-image layout. Example: a fit attribute with no
				// matching line art returns TYPE_ITEM_FIT_NO_IMAGE, which is still editable.
				if (curAttribute.getImageUrl() == null) {
					if (curAttribute.getCategory().equals(AttributeCategory.fit.getTypeString())) {
						return TYPE_ITEM_FIT_NO_IMAGE;
					}
					return TYPE_ITEM_GEOMETRY_NO_IMAGE;
				} else {
					if (curAttribute.getCategory().equals(AttributeCategory.fit.getTypeString())) {
						return TYPE_ITEM_FIT_WITH_IMAGE;
					}
					return TYPE_ITEM_GEOMETRY_WITH_IMAGE;
				}
			} else {
				if (((BikeFitListHeader) this.getItem(position)).getHeaderImageUrl() != null) {
					return TYPE_HEADER_WITH_IMAGE;
				}
				return TYPE_HEADER_NO_IMAGE;
			}
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the positions themselves.
			return position;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			EditText value;
			TextView name;
			ImageView image;

			ViewHolder(View view, boolean hasImage, boolean editable) {
				super(view);

				// Each flag pair maps to one of the four inflated layouts, because each layout
				// uses its own view ids. Headers never set value, so it stays null for them.
				if (hasImage && editable) {
					this.image = (ImageView) view.findViewById(R.id.list_row_attribute_image);
					this.name = (TextView) view.findViewById(R.id.list_row_attribute_name);
					this.value = (EditText) view.findViewById(R.id.list_row_attribute_value);
				} else if (editable) {
					this.name = (TextView) view.findViewById(R.id.list_row_attribute_no_image_name);
					this.value = (EditText) view.findViewById(R.id.list_row_attribute_no_image_value);
				} else if (hasImage) {
					this.image = (ImageView) view.findViewById(R.id.list_header_fit_line_art);
					this.name = (TextView) view.findViewById(R.id.list_header_fit_list_name);
				} else {
					this.name = (TextView) view.findViewById(R.id.list_header_fit_list_name_no_image);
				}
			}
		}

	}

}
