/*
 * Registers the address routes on the shop server; each handler first gets the logged-in account's
 * Buyer through BuyState.buyer, which needs a logged-in user, and then reads or edits that buyer's
 * address list in place. Routes that name an existing address resolve it through find, so an
 * unknown id fails the request instead of giving null. Each route that returns addresses converts
 * them with bean.
 */
package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see {@link ShopServer}): the account's delivery addresses
 * (module/address AddressUrl, OrderUrl.SADDRESS_GETADDRESSINFO). The first address saved is the
 * default; an ID card number is kept with an address for cross-border orders.
 */
class AddressArea {

    static void register(ShopServer s) {
        // The default address goes first, then the rest in saved order; because defaultAddress
        // falls back to the first address when none is marked, the identity check keeps that
        // address from being listed twice.
        s.route("/api/address/list", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            List<Object> out = new ArrayList<>();
            BuyState.Address def = b.defaultAddress();
            if (def != null) {
                out.add(bean(def));
            }
            for (BuyState.Address a : b.addresses) {
                if (a != def) {
                    out.add(bean(a));
                }
            }
            return out;
        });
        s.route("/api/address/save", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            String id = r.param("addressId");
            BuyState.Address a;
            // An empty or "0" addressId means a new address, whose addressId stays null until
            // every check passes, so a failed save adds nothing.
            if (id.isEmpty() || "0".equals(id)) {
                a = new BuyState.Address();
            } else {
                a = b.address(id);
                if (a == null) {
                    throw ApiError.fail("地址不存在");
                }
            }
            // The stored value is passed as the default for each field, so an edit may send only
            // what changed; a new Address has null name and phone, hence the "" fallbacks.
            String name = r.param("name", a.name == null ? "" : a.name).trim();
            String phone = r.param("phone", a.phone == null ? "" : a.phone).trim();
            if (name.isEmpty()) {
                throw ApiError.fail("请填写收货人姓名");
            }
            // The trimmed phone must be 11 digits starting with 1, e.g. "13800138000".
            if (!phone.matches("1\\d{10}")) {
                throw ApiError.fail("请填写正确的手机号");
            }
            // The ID card number is replaced only when the parameter is present (an empty value
            // clears it); it is upper-cased before the check, so "11010519491231002x" becomes
            // "11010519491231002X" and passes as 17 digits plus a digit or X.
            String idcard = r.params.containsKey("idcard") ? r.param("idcard").trim().toUpperCase() : a.idcard;
            if (!idcard.isEmpty() && !idcard.matches("\\d{17}[\\dX]")) {
                throw ApiError.fail("身份证号格式不正确");
            }
            String street = r.param("street", a.street).trim();
            String province = r.param("province", a.province).trim();
            if (street.isEmpty() || province.isEmpty()) {
                throw ApiError.fail("请填写完整的收货地址");
            }
            // Fields are written only after all checks, so a rejected edit leaves the stored
            // address as it was.
            a.name = name;
            a.phone = phone;
            a.idcard = idcard;
            a.street = street;
            a.province = province;
            a.provinceId = r.param("provinceId", a.provinceId);
            a.city = r.param("city", a.city);
            a.district = r.param("district", a.district);
            a.postcode = r.param("postcode", a.postcode);
            // Only a new address gets an id from the server counter; the first one a buyer saves
            // becomes the default.
            if (a.addressId == null) {
                a.addressId = String.valueOf(r.state().nextId());
                a.isDefault = b.addresses.isEmpty() ? "1" : "0";
                b.addresses.add(a);
            }
            return a.addressId;
        });
        s.route("/api/address/delete", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            // find has already failed for an unknown id; when the default is removed, the first
            // remaining address takes its place.
            BuyState.Address a = find(r, b);
            b.addresses.remove(a);
            if ("1".equals(a.isDefault) && !b.addresses.isEmpty()) {
                b.addresses.get(0).isDefault = "1";
            }
            return null;
        });
        s.route("/api/address/setDefault", r -> {
            BuyState.Buyer b = BuyState.buyer(r);
            BuyState.Address a = find(r, b);
            // The chosen address is marked "1" and every other one "0".
            for (BuyState.Address x : b.addresses) {
                x.isDefault = x == a ? "1" : "0";
            }
            return null;
        });
        s.route("/api/address/getInfo", r -> {
            // getInfo wraps the single address in a list, while saddress/getAddressInfo below
            // returns the bare map.
            List<Object> out = new ArrayList<>();
            out.add(bean(find(r, BuyState.buyer(r))));
            return out;
        });
        s.route("/api/saddress/getAddressInfo", r -> bean(find(r, BuyState.buyer(r))));
    }

    private static BuyState.Address find(Request r, BuyState.Buyer b) {
        // addressId is read with require, and an id the buyer does not have becomes the
        // plain-failure ApiError.
        BuyState.Address a = b.address(r.require("addressId"));
        if (a == null) {
            throw ApiError.fail("地址不存在");
        }
        return a;
    }

    /** The app's AddressBean. */
    static Map<String, Object> bean(BuyState.Address a) {
        // A LinkedHashMap keeps the keys in this order, and isDefault stays the "1"/"0" string.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addressId", a.addressId);
        m.put("name", a.name);
        m.put("phone", a.phone);
        m.put("provinceId", a.provinceId);
        m.put("province", a.province);
        m.put("city", a.city);
        m.put("district", a.district);
        m.put("street", a.street);
        m.put("postcode", a.postcode);
        m.put("idcard", a.idcard);
        m.put("isDefault", a.isDefault);
        return m;
    }
}
