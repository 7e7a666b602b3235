/*
 * Keeps a process-wide, static record of which cart items are selected, grouped by warehouse type,
 * and derives warehouse-level and cart-level "all selected" flags and price totals from it.
 * matchCacheMap must run with each fresh CartBean: it keeps the earlier selection for items still
 * present, marks new items selected, drops items and warehouses that are filtered out, and stores
 * the bean that the total methods later read. UI code changes selections through putCartItem,
 * setWarehouseState or setCartAll. It then calls notifyWarehouse and notifyCart so the registered
 * listeners receive the recomputed flags.
 */
package com.teldabex.cn.android.module.cart.ui;

import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.model.response.CartWarehouse;

import java.text.DecimalFormat;
import java.util.HashMap;

public class CartStateCache extends HashMap<String,CartItem> {
    /**
     * Outer key is the warehouse type and inner key is the item's unique id. The value says
     * whether that item is selected, and every static method here reads or writes this one map.
     */
    static HashMap<String,HashMap<String,Boolean>> cacheMap = new HashMap<String,HashMap<String,Boolean>>();
    /**
     * Last CartBean with warehouses given to matchCacheMap. The totals read prices and quantities
     * from it, not from cacheMap.
     */
    static CartBean currentCartBean;
    public interface OnCartStateChangeListener{
        void onStateChange(boolean curState);
    }
    public interface OnWarehouseStateChangeListener{
        void onStateChange(boolean curState);
    }

    public interface OnCartItemStateChangeListener {
        void onStateChange(boolean curState);
    }

    /**
     * Only one cart listener is held, so registering again replaces the previous one.
     */
    static OnCartStateChangeListener onCartStateChangeListener;
    /**
     * One listener per warehouse type; a second registration for the same type replaces the first.
     */
    static HashMap<String,OnWarehouseStateChangeListener> wscListenerMap = new HashMap<String,OnWarehouseStateChangeListener>();

    public static void putWareHouseCache(String warehouseType,HashMap<String,Boolean> warehouseStateMap){
        // The caller's map object itself is stored, so later changes made through this class are
        // visible in it.
        cacheMap.put(warehouseType,warehouseStateMap);
    }

    public static boolean containsKey(String key){
        return cacheMap.containsKey(key);
    }

    public static void registerCart(OnCartStateChangeListener onSelectedChangeListener){
        onCartStateChangeListener = onSelectedChangeListener;
    }

    public static void unregisterCart(){
        onCartStateChangeListener = null;
    }

    public static void registerWarehouse(String warehouseType,OnWarehouseStateChangeListener onSelectedChangeListener){
        wscListenerMap.put(warehouseType,onSelectedChangeListener);
    }

    public static void unregisterWarehouse(String warehouseType){
        wscListenerMap.remove(warehouseType);
    }

    /**
     * The cart counts as selected only when every cached warehouse does, and an empty cache gives
     * true. The loop keeps going after a false, which changes only the work done, not the result.
     */
    public static boolean isCartState(){
        boolean isCartState = true;
        for(String warehouseType : cacheMap.keySet()){
            boolean isWarehouseState = isWarehouseState(warehouseType);
            if(!isWarehouseState){
                isCartState = false;
            }
        }
        return isCartState;
    }

    /**
     * Only items already cached are changed. Items added later still start out selected through
     * getCartItemState.
     */
    public static void setCartAll(boolean isSelected){
        for(String warehouseType : cacheMap.keySet()){
            setWarehouseState(warehouseType,isSelected);
        }
    }

    public static boolean isWarehouseState(String warehouseType){
        HashMap<String, Boolean> warehouseStateMap = cacheMap.get(warehouseType);
        // A warehouse with no map, or an empty one (for example when all its items were filtered
        // out), counts as fully selected.
        if(warehouseStateMap == null || warehouseStateMap.size() <= 0){
            return true;
        }
        for(Boolean selected : warehouseStateMap.values()){
            if(!selected){
                return false;
            }
        }
        return true;
    }

    public static void setWarehouseState(String warehouseType,boolean isSelected){
        HashMap<String, Boolean> warehouseStateMap = cacheMap.get(warehouseType);
        if(warehouseStateMap != null){
            // Only values of existing keys are overwritten, so the map's structure does not change
            // and the keySet iteration raises no ConcurrentModificationException.
            for(String uniqueId : warehouseStateMap.keySet()){
                warehouseStateMap.put(uniqueId,isSelected);
            }
        }
    }

    public static boolean getCartItemState(String warehouseType,String uniqueId){
        // An unknown warehouse reads as selected and nothing is stored. An unknown item in a known
        // warehouse is first stored as true, so new items start checked.
        if(cacheMap.get(warehouseType) == null) return true;
        if(cacheMap.get(warehouseType).get(uniqueId) == null){
            cacheMap.get(warehouseType).put(uniqueId,true);
        }
        return cacheMap.get(warehouseType).get(uniqueId);
    }

    public static void putCartItem(String warehouseType,String uniqueId, Boolean isSelected){
        // Does nothing for a warehouse not yet cached, so matchCacheMap or putWareHouseCache must
        // have added the warehouse first.
        if(cacheMap.containsKey(warehouseType)){
            cacheMap.get(warehouseType).put(uniqueId,isSelected);
        }
    }

    public static void removeCartItem(String warehouseType,String uniqueId){
        if(cacheMap.containsKey(warehouseType)){
            cacheMap.get(warehouseType).remove(uniqueId);
        }
    }

    public static void notifyWarehouse(String warehouseType){
        // A listener must already be registered for this type; it receives the freshly computed
        // warehouse flag.
        wscListenerMap.get(warehouseType).onStateChange(isWarehouseState(warehouseType));
    }

    public static void notifyCart(){
        // Requires registerCart to have been called; the listener gets the recomputed cart-wide
        // flag.
        onCartStateChangeListener.onStateChange(isCartState());
    }

    /**
     * Joins the ids of selected items from all warehouses with commas. Order follows HashMap
     * iteration, so it is not fixed: selected ids a and b give "a,b" or "b,a", and no selection
     * gives "".
     */
    public static String getSelectedItemIds(){
        StringBuilder stringBuilder = new StringBuilder();
        for(String warehouseType : cacheMap.keySet()){
            HashMap<String, Boolean> warehouseStateMap = cacheMap.get(warehouseType);
            if(warehouseStateMap != null){
                for(String uniqueId : warehouseStateMap.keySet()){
                    if(warehouseStateMap.get(uniqueId)){
                        stringBuilder.append(uniqueId+",");
                    }
                }
            }
        }
        // Drops the trailing comma left by the last append.
        return stringBuilder.length() > 0 ? stringBuilder.substring(0,stringBuilder.length() - 1) : "";
    }

    /**
     * Sums price times quantity over the selected items of one warehouse type, using the same
     * filters as matchCacheMap. For example, selected items with price "12.5" and qty "2" plus
     * price "3" and qty "1" give 28.0, returned as "28.00". The getCartItemState call can add a
     * missing item to cacheMap as selected.
     */
    public static String getWarehouseTotal(String warehouseType){
        float total = 0f;
        if(currentCartBean != null && currentCartBean.getWarehouses() != null){
            for(CartWarehouse cartWarehouse : currentCartBean.getWarehouses()){
                if("5".equals(cartWarehouse.getType())){
                    continue;
                }
                if(!cartWarehouse.getType().equals(warehouseType)){
                    continue;
                }
                for(CartItem cartItem : cartWarehouse.getItems()){
                    if(cartItem.getActive().equals("0")){
                        continue;
                    }
                    if(cartItem.getStockStatus().equals("0")){
                        continue;
                    }
                    if(getCartItemState(cartWarehouse.getType(),cartItem.getUniqueId())){
                        float price = Float.parseFloat(cartItem.getPrice());
                        float num = Float.parseFloat(cartItem.getQty());
                        total += price*num;
                    }
                }
            }
        }
        // Always two decimals: 0 becomes "0.00" and 7.5 becomes "7.50".
        DecimalFormat df  = new DecimalFormat("0.00");
        return df.format(total);
    }

    /**
     * Same sum as getWarehouseTotal, but over every warehouse except those of type "5".
     */
    public static String getCartTotal() {
        float total = 0f;
        if(currentCartBean != null && currentCartBean.getWarehouses() != null){
            for(CartWarehouse cartWarehouse : currentCartBean.getWarehouses()){
                if("5".equals(cartWarehouse.getType())){
                    continue;
                }
                for(CartItem cartItem : cartWarehouse.getItems()){
                    if(cartItem.getActive().equals("0")){
                        continue;
                    }
                    if(cartItem.getStockStatus().equals("0")){
                        continue;
                    }
                    if(getCartItemState(cartWarehouse.getType(),cartItem.getUniqueId())){
                        float price = Float.parseFloat(cartItem.getPrice());
                        float num = Float.parseFloat(cartItem.getQty());
                        total += price*num;
                    }
                }
            }
        }
        DecimalFormat df  = new DecimalFormat("0.00");
        return df.format(total);
    }

    /**
     * Builds the new map on the side and swaps it in only at the end, so the getCartItemState
     * lookups in the loop still see the previous selections. A null bean, or one without
     * warehouses, empties the cache and leaves currentCartBean unchanged.
     */
    public static void matchCacheMap(CartBean cartBean){
        try {
            HashMap<String,HashMap<String,Boolean>> tempCacheMap = new HashMap<String,HashMap<String,Boolean>>();
            if(cartBean != null && cartBean.getWarehouses() != null){
                currentCartBean = cartBean;
                for(CartWarehouse cartWarehouse : cartBean.getWarehouses()){
                    // Warehouses of type "5" get no entry, so the selection and total methods
                    // ignore them.
                    if("5".equals(cartWarehouse.getType())){
                        continue;
                    }
                    HashMap<String,Boolean> stateMap = new HashMap<String,Boolean>();
                    for(CartItem cartItem : cartWarehouse.getItems()){
                        // Items whose active flag or stock status is "0" get no entry. They are
                        // never selected and never counted in getSelectedItemIds.
                        if(cartItem.getActive().equals("0")){
                            continue;
                        }
                        if(cartItem.getStockStatus().equals("0")){
                            continue;
                        }
                        // Carries over the old selection. An item not seen before comes back true
                        // and is also written into the old map, which is cleared just after.
                        stateMap.put(cartItem.getUniqueId(),getCartItemState(cartWarehouse.getType(),cartItem.getUniqueId()));
                    }
                    tempCacheMap.put(cartWarehouse.getType(),stateMap);
                }
            }
            // Refills the same map object instead of assigning a new one to the field.
            cacheMap.clear();
            cacheMap.putAll(tempCacheMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
