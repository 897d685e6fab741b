#!/usr/bin/env python3
"""Stand-in for the shop's web service (ws/ws_servicess.php), which can't be had here.

Run as `python3 stubs/shop_server.py PORT`; the app reaches it through the system property
shop.server (for example http://127.0.0.1:PORT). It answers POSTs to any path ending in
ws_servicess.php: the body is a JSON object whose "action" picks the work, and the reply is a JSON
object with "status" (200 on success, 400 with a "message" otherwise). An order's "promo_code", if
any, takes its discount off the order's total. The catalogue, the accounts and the promo codes come
from shop_data.json beside this file; carts, addresses, orders and passwords live in memory. Image
paths point at this server, which answers each image with a small solid PNG.
"""
import copy
import datetime
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "shop_data.json")) as f:
    DATA = json.load(f)

ACCOUNTS = {a["user_id"]: a for a in DATA["accounts"]}
ADDRESSES = {uid: list(a["addresses"]) for uid, a in ACCOUNTS.items()}
PRODUCTS = {p["p_id"]: p for p in DATA["products"]}
CARTS = {}   # user_id -> [{cart_id, p_id, pt_id, quantity}]
ORDERS = {}  # user_id -> [order]
COUNTERS = {"cart": 0, "address": 0, "order": 0}


class Refused(Exception):
    pass


def next_id(kind):
    COUNTERS[kind] += 1
    return str(COUNTERS[kind])


def product_type(p_id, pt_id):
    product = PRODUCTS.get(p_id)
    types = [t for t in product["product_types"] if t["pt_id"] == pt_id] if product else []
    if not types:
        raise Refused("Product not found")
    return product, types[0]


def product_view(product, image_path, first_pt_id=None):
    """The product's fields as the app reads them, its chosen type first."""
    view = copy.deepcopy(product)
    view["image_path"] = image_path
    view["product_types"].sort(key=lambda t: t["pt_id"] != first_pt_id)
    return view


def price(value):
    return "%g" % round(value, 2)


def login(req, image_path):
    account = next((a for a in ACCOUNTS.values() if a["email"] == req.get("email")), None)
    if account is None or account["password"] != req.get("password"):
        raise Refused("Invalid email or password")
    keys = ("user_id", "f_name", "l_name", "email", "mobile", "promo_id")
    return {"message": "Login successful", "data": {k: account[k] for k in keys}}


def categories(req, image_path):
    found = [dict(c, image_path=image_path) for c in DATA["categories"] if c["parent_id"] == req.get("cat_id")]
    if not found:
        raise Refused("No categories found")
    sliders = [dict(s, image_path=image_path) for s in DATA["sliders"] if s["cat_id"] == req.get("cat_id")]
    return {"categories": found, "sliders": sliders}


def products(req, image_path):
    found = [product_view(p, image_path) for p in DATA["products"] if p["cat_id"] == req.get("sub_cat_id")]
    if not found:
        raise Refused("No products found")
    return {"data": found}


def single_products(req, image_path):
    if req.get("p_id") not in PRODUCTS:
        raise Refused("Product not found")
    return {"data": [product_view(PRODUCTS[req["p_id"]], image_path)]}


def add_cart(req, image_path):
    product_type(req.get("p_id"), req.get("pt_id"))
    cart = CARTS.setdefault(req.get("user_id"), [])
    cart.append({"cart_id": next_id("cart"), "p_id": req["p_id"], "pt_id": req["pt_id"],
                 "quantity": int(req.get("quantity") or 1)})
    return {"message": "Added to cart", "count": len(cart)}


def cart_list(req, image_path):
    cart = CARTS.get(req.get("user_id"))
    if not cart:
        raise Refused("Cart is empty")
    data = []
    for item in cart:
        view = product_view(PRODUCTS[item["p_id"]], image_path, item["pt_id"])
        view.update(cart_id=item["cart_id"], quantity=str(item["quantity"]))
        data.append(view)
    return {"data": data}


def delete_cart(req, image_path):
    for cart in CARTS.values():
        for item in cart:
            if item["cart_id"] == req.get("cart_id"):
                cart.remove(item)
                return {"message": "Successfully Deleted From Cart"}
    raise Refused("Cart item not found")


def address_list(req, image_path):
    found = ADDRESSES.get(req.get("user_id"))
    if not found:
        raise Refused("No addresses found")
    return {"data": [dict(a, aid=a.get("aid", str(i + 1))) for i, a in enumerate(found)]}


def add_address(req, image_path):
    for key, label in (("name", "name"), ("phone_no", "phone number"), ("pincode", "pincode")):
        if not str(req.get(key, "")).strip():
            raise Refused("Please enter the %s" % label)
    keys = ("name", "phone_no", "address", "area", "pincode", "city", "house_no")
    address = {k: str(req.get(k, "")) for k in keys}
    address["aid"] = "a" + next_id("address")
    ADDRESSES.setdefault(req.get("user_id"), []).append(address)
    return {"message": "Address added"}


def apply_promocode(req, image_path):
    rate = DATA["promo_codes"].get(req.get("promo_code"))
    if rate is None:
        raise Refused("Invalid promo code")
    total = float(req.get("price"))
    discount = total * rate / 100
    return {"result": {"discount": price(discount), "total_price": price(total - discount)}}


def orders_add(req, image_path):
    items = req.get("items") or []
    if not items:
        raise Refused("No items to order")
    lines = []
    for item in items:
        product, ptype = product_type(item.get("p_id"), item.get("pt_id"))
        quantity = int(item.get("quantity") or 1)
        each = float(ptype["offer_price"])
        lines.append({"p_id": product["p_id"], "p_name": product["p_name"], "quantity": str(quantity),
                      "original_price": ptype["mrp"], "price_per_each": price(each),
                      "order_items_price": price(each * quantity), "bigimage": product["bigimage"],
                      "smallimage": product["smallimage"], "status": "Ordered"})
    keys = ("house_no", "street", "land_mark", "city", "district", "state", "delivery_type", "pincode",
            "delivery_charges")
    order = {k: str(req.get(k, "")) for k in keys}
    total = sum(float(l["order_items_price"]) for l in lines)
    total -= total * DATA["promo_codes"].get(req.get("promo_code"), 0) / 100
    order.update(o_id=next_id("order"), order_date=datetime.date.today().isoformat(),
                 delivery_address=", ".join(str(req.get(k, "")) for k in ("name", "house_no", "street", "city")),
                 o_status="Ordered", tot_prc=price(total), products=lines)
    ORDERS.setdefault(req.get("user_id"), []).append(order)
    CARTS.pop(req.get("user_id"), None)
    return {"message": "Order placed", "o_id": order["o_id"]}


def orders_list(req, image_path):
    found = ORDERS.get(req.get("user_id"))
    if not found:
        raise Refused("No orders found")
    return {"data": found}


def change_password(req, image_path):
    account = ACCOUNTS.get(req.get("user_id"))
    if account is None or account["password"] != req.get("old_password"):
        raise Refused("Old password is incorrect")
    account["password"] = req.get("new_password")
    return {"message": "Password changed"}


def contents(req, image_path):
    return {"data": DATA["contents"]}


ACTIONS = {"login": login, "categories": categories, "products": products, "single_products": single_products,
           "add_cart": add_cart, "cart_list": cart_list, "delete_cart": delete_cart, "address_list": address_list,
           "add_address": add_address, "apply_promocode": apply_promocode, "orders_add": orders_add,
           "orders_list": orders_list, "Change_password": change_password, "contents": contents}


def solid_png(name):
    """A 32x32 PNG of one colour, taken from the file name."""
    rgb = zlib.crc32(name.encode()).to_bytes(4, "big")[:3]
    raw = b"".join(b"\x00" + rgb * 32 for _ in range(32))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 32, 32, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.startswith("/images/"):
            self.reply(200, solid_png(self.path), "image/png")
        else:
            self.reply(404, b"", "text/plain")

    def do_POST(self):
        if not self.path.split("?")[0].endswith("ws_servicess.php"):
            return self.reply(404, b"", "text/plain")
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            req = json.loads(body or b"{}")
            action = ACTIONS.get(req.get("action"))
            if action is None:
                raise Refused("Unknown action")
            answer = dict(status=200, **action(req, "http://%s/images/" % self.headers.get("Host")))
        except (Refused, ValueError, AttributeError) as refusal:
            answer = {"status": 400, "message": str(refusal)}
        self.reply(200, json.dumps(answer).encode("utf-8"), "application/json; charset=utf-8")

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on %d" % server.server_port, flush=True)
    server.serve_forever()
